import java.io.DataInputStream;

/**
 * This class set weapon's type
 */

public final class WeaponData {

 private String nameText = "";    // read from the wp_name resource inside of loadWeapon()

   // weapon name
  String name = "";
  //set weapon function
  int type = 0;
  int target = 0;
  int lifeRestore = 0;
  int qiRestore = 0;
  int cost = 0;
  //number of item in the inventory
  int count = 0;
  int itemId = 0;


   //stats of weapon
  private int[] stats = new int[5];

 /**
  * Create an instance of weapon from row id of /wp_data; a negative id loads nothing.
  */
  WeaponData(int id, int count) {
    if (id >= 0) {
    //load weapon stats
      loadWeapon("/wp_data", id);
    }

     // With a negative id the name is empty and every stat is 0.
     name = nameText;
      type = stats[0];
      target = stats[1];
      lifeRestore = stats[2];
      qiRestore = stats[3];
      cost = stats[4];

    this.itemId = id;
    this.count = count;

  }

    // read stats of weapon from file

    private void loadWeapon(String filePath, int id) {
        DataInputStream is = null;
        try {
            is = new DataInputStream(getClass().getResourceAsStream(filePath));
            byte databuff[] = new byte[2];
            int inputData[];
            byte temp[][] = null;
            // The name is read before the stats, so it is set even if the stats fail to load.
            nameText = GraphicsUtil.readStringFromResource("wp_name", id); // set name
            is.readFully(databuff);
            // The header gives the row count and two bytes per value; values are joined as high
            // times 128 plus low.
            temp = new byte[databuff[0]][databuff[1] << 1];
            int m = 0; //counter
            for (int i = 0; i < temp.length; i++) {
                is.readFully(temp[i]);
            }
            inputData = new int[temp[id].length];
            for (int i = 0; i < inputData.length; i++) {
                inputData[i] = temp[id][i];
            }
            for (int i = 0; i < inputData.length; i++) {

                //shift
                if ((i %2) == 0) {
                    stats[m] = inputData[i] << 7;
                }

                //add
                if ((i %2) == 1) {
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
