package com.renderedideas.platform;

/**
 * MapLoader loads this class by name and reads the map resources through it.
 */
public class p
{
}
