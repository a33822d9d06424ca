/**
 * Stand-in for the SMS billing service, which is not rebuilt here. It sends nothing and answers
 * unpaid; only a test's own call to answerPaid makes it answer paid.
 */
public final class Billing {

    private static boolean paid = false;

    static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Asks for the offer of a purchase scene; true when it was paid. */
    static boolean pay(int offer) {
        return paid;
    }
}
