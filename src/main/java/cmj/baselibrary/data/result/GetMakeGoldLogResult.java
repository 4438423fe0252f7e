/*
 * Holds one earning rule as a title and three ints. With money 10, limit 5 and count 3, the user
 * can still earn twice more today, at most 20 gold, though the caller does that arithmetic.
 */
package cmj.baselibrary.data.result;

/**
 * A way to earn gold: the gold each time (money), how many times a day (limit) and how many today (count).
 */
public class GetMakeGoldLogResult {
    private String title;
    private int money;
    private int limit;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
