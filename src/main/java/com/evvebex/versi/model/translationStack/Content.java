/*
 * Pairs a translation language with a list of Trans_datum entries. The list starts as null, so
 * getTrans_data returns null until setTrans_data has been called.
 */
package com.evvebex.versi.model.translationStack;

import java.util.List;

public class Content {

    private String trans_lang;
    private List<Trans_datum> trans_data = null;

    public String getTrans_lang() {
        return trans_lang;
    }

    public void setTrans_lang(String trans_lang) {
        this.trans_lang = trans_lang;
    }

    public List<Trans_datum> getTrans_data() {
        return trans_data;
    }

    public void setTrans_data(List<Trans_datum> trans_data) {
        this.trans_data = trans_data;
    }

}
