/*
 * Holds one translation result as three strings (the source language, the target language and the
 * translated text), each read and written through a plain getter and setter with no checks, so any
 * of them may be null.
 */
package com.evvebex.versi.model.translation;

public class Content {

    private String s_lang;
    private String t_lang;
    private String translation;


    public String getS_lang ()
    {
        return s_lang;
    }

    public void setS_lang (String s_lang)
    {
        this.s_lang = s_lang;
    }

    public String getT_lang ()
    {
        return t_lang;
    }

    public void setT_lang (String t_lang)
    {
        this.t_lang = t_lang;
    }

    public String getTranslation ()
    {
        return translation;
    }

    public void setTranslation (String translation)
    {
        this.translation = translation;
    }

}
