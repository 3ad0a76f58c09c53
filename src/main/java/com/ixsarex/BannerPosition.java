/*
 * Chooses where the banner popup sits: top or bottom gravity.
 */
package com.ixsarex;

public enum BannerPosition
{
    TOP,
    BOTTOM
}
