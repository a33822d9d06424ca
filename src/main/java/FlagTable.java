/**
 * Table of game flags.
 */
public final class FlagTable {

    static boolean ready = false;
    static int[] battleSlots = {0, -1, -1};
    static int[] flags = null;

    // 100 flags
    static void initFlags() {
        // Every flag starts at -1, which isUnlocked treats as locked.
        flags = new int[100];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = -1;
        }

        // Set default flags
        flags[45] = 0;
        flags[54] = 0;
        flags[52] = 0;

    }

    /**
     * whether the flag has the value 0 or 1
     */
    static boolean isUnlocked(int index) {
        // Only 0 and 1 count as unlocked; -1 and 2 or more do not.
        if (flags[index] >= 0 && flags[index] < 2) {
            return true;
        }

        return false;
    }

}
