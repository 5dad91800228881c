/**
 * The player: the stats, the items and the equipment that the menus show.
 */
public class Player
{
    /**
     * 0 level (shown plus one), 4 HP, 5 max HP, 6 MP, 7 max MP, 8 attack, 9 defence,
     * 12 experience, 13 money, 14 points to spend on the stats screen.
     */
    public short[] stats = new short[]
    {
        0, 0, 0, 0, 100, 100, 50, 50, 10, 5, 0, 0, 0, 0, 0
    };
    /**
     * The inventory is sized from stats, and the equipment writes its bonuses into this same
     * array.
     */
    public Inventory inventory = new Inventory(stats.length);
    public Equipment equipment = new Equipment(stats);

    /**
     * Raises the level and gives three points to spend. The experience stays, and the next
     * threshold, (stats[0] + 1) * 30 - 10, grows with the level.
     */
    public void levelUp()
    {
        // At level 0 the threshold is 20; after this step it is (1 + 1) * 30 - 10 = 50.
        stats[0]++;
        stats[14] += 3;
    }
}
