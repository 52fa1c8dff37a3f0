/*
 * Pairs one bank entry from the bank select response, a Result, with an account number and type.
 * It has no JSON bindings, so it is filled in code through its setters.
 */
package com.obnomex.ssc.Objects.wallet_new.DDBankSelect;

public class BankAccount {

    private String bankAccountNo;
    private String bankAccountType;
    private Result ddBankSelectItem;

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public Result getDdBankSelectItem() {
        return ddBankSelectItem;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public void setDdBankSelectItem(Result ddBankSelectItem) {
        this.ddBankSelectItem = ddBankSelectItem;
    }
}
