/*
 * Holds the balance as a double, readable only through getAccount.
 */
package cn.velrenex.feed;

/**
 * 账户余额
 */
public class UserAccountFeed extends BaseFeed {

    private double account;

    public double getAccount() {
        return account;
    }
}
