/*
 * Immutable row of up to six text columns, each set once in a constructor and read through its
 * getter.
 */
package com.prilania.neweditaudio1929.entitys;

/**
 * One row of the personal-information tables: four columns, or six for the third-party list.
 */
public class PersonalInformationEntity {
    private final String text1;
    private final String text2;
    private final String text3;
    private final String text4;
    private final String text5;
    private final String text6;

    public PersonalInformationEntity(String text1, String text2, String text3, String text4) {
        // Four-column rows get empty strings rather than null for the fifth and sixth columns, so
        // getText5 and getText6 return "" for them.
        this(text1, text2, text3, text4, "", "");
    }

    public PersonalInformationEntity(String text1, String text2, String text3, String text4, String text5, String text6) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getText4() {
        return text4;
    }

    public String getText5() {
        return text5;
    }

    public String getText6() {
        return text6;
    }
}
