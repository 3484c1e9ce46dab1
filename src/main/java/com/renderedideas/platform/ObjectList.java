package com.renderedideas.platform;

import java.util.Vector;

/**
 * The game's growable list of objects.
 */
public class ObjectList extends Vector
{
}
