import java.util.Vector;

/**
 * The equipment the player holds, one EquipEntry a kind; putting a piece on or selling it moves
 * its bonus in or out of the player's stats.
 */
public class Equipment
{
    public Vector list = new Vector();
    /**
     * The player's own stats array, so bonus changes show in Player.stats at once.
     */
    private short[] stats;

    public Equipment(short[] stats)
    {
        this.stats = stats;
    }

    public void addEquip(int id)
    {
        EquipEntry entry = find(id);
        if (entry == null)
        {
            entry = new EquipEntry(id);
            list.addElement(entry);
        }
        // A new entry starts at count 0, so the first add leaves it at 1.
        entry.count++;
    }

    /**
     * Puts the piece on: the piece that was on in its slot comes off with its bonus, and the new
     * one's bonus is added.
     */
    public void equip(int id)
    {
        // id must be in the list; otherwise entry is null and reading its slot throws.
        EquipEntry entry = find(id);
        // The loop also meets entry itself when it is already on, so equipping it again takes its
        // bonus off and adds it back, leaving the stats as they were.
        for (int i = 0; i < list.size(); i++)
        {
            EquipEntry worn = (EquipEntry)list.elementAt(i);
            if (worn.equipped && worn.slot == entry.slot)
            {
                worn.equipped = false;
                addBonus(worn, -1);
            }
        }
        entry.equipped = true;
        addBonus(entry, 1);
    }

    /**
     * Takes one away and returns the money for it, half its price. An entry whose count reaches 0
     * leaves the list, and its bonus comes off if it was on.
     */
    public int sellEquip(int id)
    {
        EquipEntry entry = find(id);
        entry.count--;
        if (entry.count == 0)
        {
            list.removeElement(entry);
            // While count stays above 0, a piece that is on keeps its bonus.
            if (entry.equipped)
            {
                addBonus(entry, -1);
            }
        }
        // Integer halving: a price of 250 pays 125.
        return entry.price / 2;
    }

    /**
     * Adds the bonus times sign to the stats it pairs with, as drawEquip previews it.
     */
    private void addBonus(EquipEntry entry, int sign)
    {
        // Bonus index 1 goes to stat 5, 3 to 7, 5 to 8 and 6 to 9; the other bonus entries are
        // never applied.
        stats[5] += sign * entry.bonus[1];
        stats[7] += sign * entry.bonus[3];
        stats[8] += sign * entry.bonus[5];
        stats[9] += sign * entry.bonus[6];
    }

    private EquipEntry find(int id)
    {
        for (int i = 0; i < list.size(); i++)
        {
            EquipEntry entry = (EquipEntry)list.elementAt(i);
            if (entry.id == id)
            {
                return entry;
            }
        }
        return null;
    }
}
