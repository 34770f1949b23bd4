/*
 * Plain holder pairing a cutters config with a lastShown long.
 */
package com.hd.tealwallpaper.teal.images;

public class AdRecord
{
    public cutters config;
    public long lastShown;
}
