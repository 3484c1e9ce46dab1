package com.renderedideas.platform;

import java.util.Hashtable;

/**
 * The game's map from keys to objects.
 */
public class ObjectMap extends Hashtable
{
}
