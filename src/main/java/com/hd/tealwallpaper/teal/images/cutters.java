package com.hd.tealwallpaper.teal.images;

/**
 * The config that an AdRecord holds. No caller reads a member of it yet.
 */
public class cutters
{
}
