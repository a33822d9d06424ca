/**
 * Holds fixed text as static final string-array fields, and the static block builds further string
 * and int tables as locals. The class has no instance state, and its package-private constructor
 * is empty.
 */
public final class GameText {
    /**
     * Six entries, so valid indexes run from 0 to 5.
     */
    static final String[] mainMenuLabels = new String[] { "\u65b0\u6e38\u620f", "\u7ee7\u7eed\u6e38\u620f", "\u6e38\u620f\u5e2e\u52a9", "\u6e38\u620f\u5173\u4e8e", "\u6e38\u620f\u8bbe\u7f6e", "\u9000\u51fa\u6e38\u620f" };

    /**
     * Two entries, indexes 0 and 1.
     */
    static final String[] hintLabels = new String[] { "\u6e38\u620f\u97f3\u6548\uff1a", "\u5e2e\u52a9\u63d0\u793a\uff1a" };

    /**
     * Four entries, the same count as helpTexts and emptyLabels, so an index valid in one is valid
     * in the others.
     */
    static final String[] battleMenuLabels = new String[] { "\u88c5\u5907\u5347\u7ea7", "\u6218\u6597\u9009\u9879", "\u6218\u6597\u8bf4\u660e", "\u6e38\u620f\u64cd\u4f5c" };

    /**
     * The second and fourth entries hold several lines joined by embedded '\n' characters; the
     * first and third are single lines.
     */
    static final String[] helpTexts = new String[] {
            "\u6e38\u620f\u4e2d\u4e3b\u89d2\u7684\u88c5\u5907\u8fbe\u5230\u7b49\u7ea7\u8981\u6c42\uff0c\u53ef\u4ee5\u901a\u8fc7\u91d1\u94b1\u5347\u7ea7\u3002",
            "\u653b\u51fb\uff1a\u4e00\u822c\u7684\u8fd1\u8eab\u653b\u51fb\u3002\n\u6280\u80fd\uff1a\u4f60\u53ef\u4f7f\u7528\u534e\u4e3d\u7684\u6280\u80fd\u5bf9\u654c\u4eba\u9020\u6210\u4f24\u5bb3\u6216\u662f\u4e3a\u5df1\u65b9\u52a0\u8840\u3002\n\u5546\u5e97\uff1a\u6218\u6597\u4e2d\u7684\u5546\u5e97\u53ef\u4ee5\u4fdd\u8bc1\u63d0\u4f9b\u4e00\u4e9b\u5fc5\u8981\u7684\u836f\u54c1\u3002\n\u7269\u54c1\uff1a\u5df1\u65b9\u6240\u62e5\u6709\u7684\u5404\u79cd\u836f\u54c1\u90fd\u5728\u8fd9\u91cc\u3002",
            "\u89d2\u8272\u6280\u80fd\u53ef\u9020\u6210\u8fde\u51fb\u4f24\u5bb3\uff0c\u6280\u80fd\u7ea7\u522b\u53ef\u4ee5\u91d1\u94b1\u5347\u7ea7\uff0c\u5f53\u7136\u5347\u7ea7\u540e\u7684\u6280\u80fd\u5a01\u529b\u66f4\u5f3a\u3002",
            "\u6570\u5b57\u952e5\u548c\u786e\u5b9a\u952e\u5bf9\u8bdd\uff0c\u5de6\u8f6f\u952e\u4eba\u7269\u83dc\u5355\uff0c\u53f3\u8f6f\u952e\u7cfb\u7edf\u83dc\u5355\u3002\n\u6570\u5b57\u952e2\u30018\u30014\u30016\u6216\u4e0a\u4e0b\u5de6\u53f3\u5bfc\u822a\u952e\u5206\u522b\u4e3a\u5411\u4e0a\u3001\u4e0b\u3001\u5de6\u3001\u53f3\u79fb\u52a8\u3002\n\u98de\u884c\u6280\u80fd\u5f00\u542f\u540e\uff0c\u6570\u5b57\u952e9\u53ef\u8bbe\u7f6e\u98de\u884c\u6280\u80fd\u3002"
    };

    static final String[] emptyLabels = new String[] { "", "", "", "" };

    /**
     * Ten entries, indexes 0 to 9; two lines of the initializer each hold two entries.
     */
    static final String[] tipTexts = new String[] {
            "\u6cbf\u9014\u6ce8\u610f\u5b9d\u7bb1\uff0c\u4f1a\u6709\u60ca\u559c\u5662\uff01\u3002", "\u7ea2\u8272\u5927\u53f9\u53f7\u5904\u4e3a\u5267\u60c5\u89e6\u53d1\u5904\uff0c\u4e0d\u8981\u9519\u8fc7\u4e86\u3002",
            "\u70b9\u51fb\u5de6\u952e\u53ef\u4ee5\u8fdb\u5165\u5e38\u89c4\u83dc\u5355\u3002",
            "\u4efb\u52a1\u83dc\u5355\u4e2d\u53ef\u4ee5\u67e5\u770b\u5f53\u524d\u4efb\u52a1\u3002",
            "\u6ce8\u610f\u591a\u5b58\u6863\uff0c\u5c24\u5176\u5728\u5267\u60c5\u89e6\u53d1\u524d\u3002",
            "\u654c\u4eba\u7ea7\u522b\u8fc7\u9ad8\u65f6\u5207\u52ff\u5192\u9669\u6311\u6218\u3002",
            "\u627e\u5230\u7279\u5b9aNPC\u4eba\u7269\uff0c\u9886\u53d6\u652f\u7ebf\u4efb\u52a1\u53ef\u4ee5\u83b7\u5f97\u989d\u5916\u5956\u52b1\u3002",
            "\u6267\u884c\u4efb\u52a1\u524d\u6574\u7406\u597d\u968f\u8eab\u88c5\u5907\u836f\u54c1\u3002", "\u6cbf\u7740\u5c0f\u53f9\u53f7\u4e00\u8def\u4e0b\u53bb\u5c31\u80fd\u987a\u5229\u5230\u8fbe\u4e3b\u7ebf\u4efb\u52a1\u3002",
            "\u51fa\u6218\u524d\u6ce8\u610f\u66f4\u6362\u4e0a\u6700\u597d\u7684\u88c5\u5907\u3002" };

    /**
     * Five entries; the third contains literal '@' characters as part of its stored text.
     */
    static final String[] npcTexts = new String[] { "\u795e\u5175\u5229\u5668\u5e94\u6709\u5c3d\u6709\uff01",
            "\u6211\u5356\u7684\u90fd\u662f\u4e16\u754c\u4e0a\u6700\u597d\u7684\u88c5\u5907\uff0c\u5ba2\u5b98\uff01",
            "\u5404\u79cd@\u4ed9@\u4e39@\u5999@\u836f\uff0c\u5e94\u6709\u5c3d\u6709\uff01", "\u5ba2\u5b98\u4f4f\u5e97\u5417\uff1f1000\u91d1\u4e00\u665a\u4e0a\uff0c20\u7ea7\u4ee5\u4e0b\u514d\u8d39\u3002",
            "\u8981\u662f\u6709\u597d\u7684\u88c5\u5907\uff0c\u4e0d\u6765\u5f3a\u5316\u5c31\u592a\u53ef\u60dc\u4e86" };

    static {
        // These tables are built here but not stored in any field.
        String[] systemMenuLabels = new String[] { "\u97f3\u4e50\u8bbe\u7f6e", "\u4fdd\u5b58\u8fdb\u5ea6", "\u8bfb\u53d6\u8fdb\u5ea6", "\u9000\u51fa\u6e38\u620f" };

        // Five entries, against four in systemMenuLabels just above.
        String[] pauseMenuLabels = new String[] { "\u8fd4\u56de\u6e38\u620f", "\u64cd\u4f5c\u8bf4\u660e", "\u6e38\u620f\u8bbe\u7f6e", "\u4fdd\u5b58\u9000\u51fa", "\u9000\u51fa\u6e38\u620f" };

        // Three groups of three rows, each row seven ints. Within a group the second column runs
        // 0, 1, 2 and the third column stays fixed at 54, 16 or 38. The fourth column counts on
        // across the groups from 0 to 8.
        int[][][] dataTable1 = { { { 5, 0, 54, 0, 1, 1, 10 }, { 5, 1, 54, 1, 1, 1, 10 },
                { 5, 2, 54, 2, 1, 1, 10 } }, { { 6, 0, 16, 3, 6, 0, 1 }, { 6, 1, 16, 4, 6, 0, 1 }, { 6, 2, 16, 5, 6, 0, 1 } },
        { { 12, 0, 38, 6, 6, 1, 1 }, { 12, 1, 38, 7, 6, 1, 1 }, { 12, 2, 38, 8, 6, 1, 1 } } };

        // Three rows, each a pair of strings.
        String[][] questTable = { { "\u8d81\u706b\u6253\u52ab", "\u6218\u6597\u6740\u5f3a\u76d710\u6b21\uff0c\u66ff\u8001\u6c49\u62a5\u4ec7" },
                { "\u6211\u7684\u5076\u50cf", "\u7ed9\u5f3a\u76d7100\u91d1\u6216\u8005\u6218\u6597" },
                { "\u5815\u843d\u4e4b\u5144", "\u662f\u5426\u4e0e\u66f9\u5175\u6218\u6597" } };

        // Nine groups of four-int rows, ranging from two to ten rows per group. The leading row of
        // the first three groups has 54 in its second column, the next three have 16 and the last
        // three 38. These match the third column of dataTable1's three groups.
        int[][][] eventTable = { { { 0, 54, 0, 0 },
                { 0, 1, 288, 0 }, { 0, 54, 1, 0 }, { 13, 0, 0, 0 },
                { 0, 1, 289, 0 }, { 0, 54, 2, 0 }, { 10, 4, 0, 0 },
                { 0, 1, 290, 0 }, { 0, 54, 3, 0 }, { 10, 5, 0, 0 } }, { { 0, 54, 1, 0 }, { 10, 4, 0, 1 } },
        { { 0, 54, 4, 0 }, { 6, -2, 0, 0 }, { 6, -2, 0, 1 }, { 10, 4, 0, 2 } }, { { 0, 16, 1, 0 },
                { 0, 1, 291, 0 }, { 0, 16, 2, 0 }, { 13, 1, 0, 0 },
                { 0, 16, 3, 0 }, { 10, 5, 1, 0 }, { 10, 4, 1, 0 } }, { { 0, 16, 4, 0 }, { 0, 1, 292, 0 }, { 0, 16, 5, 0 },
        { 0, 1, 293, 0 }, { 6, -2, 1, 0 }, { 6, -2, 1, 1 }, { 10, 4, 1, 2 } },
        { { 0, 16, 6, 0 }, { 10, 5, 1, 0 } }, { { 0, 38, 0, 0 }, { 0, 1, 294, 0 }, { 0, 38, 1, 0 }, { 13, 2, 0, 0 },
                { 10, 5, 2, 0 }, { 10, 4, 2, 1 } }, { { 0, 38, 2, 0 }, { 0, 38, 3, 0 }, { 6, -2, 2, 0 },
                { 6, -2, 2, 1 }, { 10, 4, 2, 2 } }, { { 0, 38, 4, 0 }, { 10, 5, 2, 0 } } };

        // Three groups of two three-int rows; the groups differ only in the middle value of their
        // second row.
        int[][][] rewardTable = { { { 0, 0, 300 }, { 2, 37, 1 } },
                { { 0, 0, 300 }, { 2, 45, 1 } }, { { 0, 0, 300 }, { 2, 61, 1 } } };
    }

    GameText() {
    }
}
