package com.renderedideas.platform;

/**
 * The sounds that are loaded, in the order they were added.
 */
public class SoundPool extends ObjectList
{
}
