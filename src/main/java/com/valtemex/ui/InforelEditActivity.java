/*
 * Reuses the publishing form for an existing entry. It loads the entry after the base creates the
 * presenter, and on success it returns the result rather than routing.
 */
package com.valtemex.ui;

import android.content.Intent;
import android.os.Bundle;

import cmj.baselibrary.data.result.GetInforelMyListResult;

/**
 * Edits one of the user's entries (int extra "ids") in the publishing form; hands the entry as
 * sent back as result 2 ("inforelEdit", with isneedpay 1 when it waits for its fee, and its fee
 * "serverprice").
 */
public class InforelEditActivity extends InforelAddActivity {

    @Override
    public void initData(Bundle bundle) {
        // Runs first so presenter exists before requestDetails.
        super.initData(bundle);
        // Set before any publish so the request edits this entry.
        entryId = bundle.getInt("ids");
        presenter.requestDetails(entryId);
    }

    @Override
    public void published(GetInforelMyListResult published) {
        entry.isneedpay = published.release == 0 ? 1 : 0;
        setResult(2, new Intent().putExtra("inforelEdit", entry).putExtra("serverprice", published.serverprice));
        finish();
    }
}
