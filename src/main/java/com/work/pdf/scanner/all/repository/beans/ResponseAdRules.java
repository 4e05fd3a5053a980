package com.work.pdf.scanner.all.repository.beans;

/** One ad rule from the server. */
public class ResponseAdRules {
    /** The ad platform the rule is for; AdRuleHelper keys the rules by it. */
    public String platform;
}
