package entity;

/**
 * One row of DoodleBI's BiMisc table: a unique key with free string and number slots. DoodleBI
 * stores only keys, to remember which once-only events were already sent.
 */
public class BiMiscEntity {
    public String key;
    public String str1;
    public String str2;
    public String str3;
    public String str4;
    public String str5;
    public long num1;
    public long num2;
    public long num3;
    public long num4;
    public long num5;
}
