/*
 * Pairs an item list, created empty, with a listener that starts null.
 */
package unnamed;

import com.renderedideas.platform.ObjectList;

public final class ItemContainer
{

    public ItemContainer()
    {
        this.items = new ObjectList();
    }
    public ObjectList items;
    public ItemListener listener = null;
}//ItemContainer
