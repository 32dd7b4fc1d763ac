/*
 * Serves files through the androidx FileProvider behaviour, adding nothing of its own.
 */
package com.zennoren.photopixelate;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
