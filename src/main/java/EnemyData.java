import java.io.DataInputStream;

/**
 * This class defines enemy stats.
 */
public final class EnemyData {

    public String name = null;
    public int level = 0;
    public int maxHp = 0;
    public int hp = 0;
    public int power = 0;
    public int armor = 0;
    public int speed = 0;
    private int baseHp = 0;
    private int basePower = 0;
    public int coins = 0;
    private int hpGrowth = 0;
    private int powerGrowth = 0;

    //set the stats of enemy

    private int[] stats = new int[8];


    /**
     * Create a new enemy, parameters:
     * @param id index into the monster names; a negative id loads nothing
     * @param lvl level of the enemy
     * @param spriteIndex row of the stats in /enemy_data
     */
    EnemyData(int id, int lvl, int spriteIndex) {
        level = lvl;
        if (id >= 0) {
            name = GameTexts.monsterNames[id];

            loadStats("/enemy_data", spriteIndex);
        }

        // With a negative id stats stays all zero, so every stat and hp is 0.
        baseHp = stats[1];
        basePower = stats[2];
        armor = stats[3];
        speed = stats[4];
        coins = stats[5];
        hpGrowth = stats[6];
        powerGrowth = stats[7];

        // Stats grow linearly with level; base 50 and growth 10 at level 3 give 80 hp.
        maxHp = hp = baseHp + lvl * hpGrowth;
        power = basePower + lvl * powerGrowth;


    }

    // read stats of enemy from file

    private void loadStats(String filePath, int spriteIndex) {
        DataInputStream is = null;
        try {
            is = new DataInputStream(getClass().getResourceAsStream(filePath));
            byte databuff[] = new byte[2];
            int inputData[];
            byte temp[][] = null;
            is.readFully(databuff);
            // The header gives the row count and the number of values per row; each value takes
            // two bytes.
            temp = new byte[databuff[0]][databuff[1] << 1];
            int m = 0; //counter
            for (int i = 0; i < temp.length; i++) {
                is.readFully(temp[i]);
            }
            inputData = new int[temp[spriteIndex].length];
            for (int i = 0; i < inputData.length; i++) {
                // Bytes are signed, so a byte of 128 or more reads as negative.
                inputData[i] = temp[spriteIndex][i];
            }
            for (int i = 0; i < inputData.length; i++) {

                //shift
                if ((i %2) == 0) {
                    // Each value is two bytes, with the high byte worth 128 rather than 256, so
                    // bytes 1 and 5 give 133.
                    stats[m] = inputData[i] << 7;
                }

                //add
                if ((i %2) == 1) {
                // A row longer than eight values overruns stats and the exception is caught,
                // leaving a partial load.
                stats[m] += inputData[i] ;
                m++;
            }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }

    }
}
