// Stand-in for the AppLovin SDK's loaded ad, which these machines cannot reach: no ad ever loads.
package com.applovin.mediation;

public interface MaxAd {
}
