/*
 * Bundles a RenderItem with a first index and an index count.
 */
package unnamed;

import com.renderedideas.platform.RenderItem;

final class RenderEntry
{
    RenderItem item;
    
    int firstIndex;
    
    int indexCount;
    
}//RenderEntry
