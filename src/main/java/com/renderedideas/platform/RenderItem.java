package com.renderedideas.platform;

/**
 * Something that can be rendered.
 */
public interface RenderItem
{
}
