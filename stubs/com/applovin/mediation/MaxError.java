// Stand-in for the AppLovin SDK's ad error, which these machines cannot reach.
package com.applovin.mediation;

public interface MaxError {
}
