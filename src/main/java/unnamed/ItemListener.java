package unnamed;

/**
 * Listens to the items of an ItemContainer.
 */
public interface ItemListener
{
}
