import java.util.Vector;

/**
 * The items the player holds, one ItemEntry a kind, and the effect on the stats of the item
 * used last.
 */
public class Inventory
{
    public Vector list = new Vector();
    /**
     * What the last useItem adds to each stat; as long as the stats.
     */
    public short[] effects;

    public Inventory(int statCount)
    {
        // statCount must match the stats length, so every stat index in ItemEntry.TABLE fits.
        effects = new short[statCount];
    }

    public void addItem(int id)
    {
        ItemEntry entry = find(id);
        if (entry == null)
        {
            entry = new ItemEntry(id);
            list.addElement(entry);
        }
        entry.count++;
    }

    public void useItem(int id)
    {
        // Cleared first, so only the used item's stat is non-zero; id 0 leaves effects[4] at 50
        // and every other entry at 0.
        for (int i = 0; i < effects.length; i++)
        {
            effects[i] = 0;
        }
        effects[ItemEntry.TABLE[id][1]] = ItemEntry.TABLE[id][2];
        // id must be held, or dropItem finds null and throws.
        dropItem(id);
    }

    /**
     * Takes one away; an entry whose count reaches 0 leaves the list.
     */
    public void dropItem(int id)
    {
        ItemEntry entry = find(id);
        entry.count--;
        if (entry.count == 0)
        {
            list.removeElement(entry);
        }
    }

    /**
     * Takes one away and returns the money for it, half its price.
     */
    public int sellItem(int id)
    {
        dropItem(id);
        // Integer halving of the table price: 60 pays 30.
        return ItemEntry.TABLE[id][0] / 2;
    }

    private ItemEntry find(int id)
    {
        for (int i = 0; i < list.size(); i++)
        {
            ItemEntry entry = (ItemEntry)list.elementAt(i);
            if (entry.id == id)
            {
                return entry;
            }
        }
        return null;
    }
}
