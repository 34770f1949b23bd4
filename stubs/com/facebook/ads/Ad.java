// Stand-in for the Facebook ad service: what every ad is.
package com.facebook.ads;

public interface Ad
{
}
