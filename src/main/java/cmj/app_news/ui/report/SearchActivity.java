/*
 * Hosts a search screen that swaps one container between a history and hot-word page and a result
 * page. showingHistory tracks which page is visible. switchPage(0) shows history only when it is
 * not already showing. Any other call searches the edit text, or its hint when the text is empty,
 * saves the keyword and shows or refreshes the result fragment. Fragments are hidden and shown
 * rather than replaced, and currentFragment tracks the visible one. History is stored as a JSON
 * string list in shared preferences, newest first.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.KeyboardUtils;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private EditText searchEdit;
    private TextView cancelView;
    private Fragment currentFragment;
    // 搜索消息页面
    private SearchMessageFragment messageFragment;
    // 搜索结果页面
    private SearchResultFragment resultFragment;
    /**
     * Shared-preference key whose value is the JSON array of past keywords.
     */
    private final String historyKey = "key_report_history";
    /**
     * True while the history page is visible. It blocks re-showing that page and changes how text
     * edits and cancel behave.
     */
    private boolean showingHistory = false;

    @Override
    public void initData(Bundle bundle) {
        switchPage(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_search;
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.mSearchET);
        cancelView = findViewById(R.id.mCancleTV);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text edits are ignored while history is shown. After a search, clearing the text
                // returns to the history page.
                if (showingHistory) {
                    return;
                }
                if (s.toString().length() == 0) {
                    switchPage(0);
                }
            }
        });
        cancelView.setOnClickListener((v) -> onCancelClick(v));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 这里注意需要判断 event 是否为空
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // Hides the keyboard before switching pages. Returning false leaves default
            // editor-action handling in place.
            KeyboardUtils.hideSoftInput(v);
            switchPage(1);
        }
        return false;
    }

    private void onCancelClick(View v) {
        // Cancel closes the screen from the history page; from results it goes back to history.
        if (showingHistory) {
            finish();
        } else {
            switchPage(0);
        }
    }

    /**
     * 切换页面
     *
     * @param position 角标
     */
    private void switchPage(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A call with position 0 while history is already showing falls into the search branch.
        if (position == 0 && !showingHistory) {
            showingHistory = true;
            // Looks up the fragment by tag first, so an instance the fragment manager already
            // holds is reused.
            messageFragment = (SearchMessageFragment) fragmentManager.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if (messageFragment == null) {
                messageFragment = SearchMessageFragment.newInstance();
            }
            // The listener is set on every show because the fragment may be new or restored.
            messageFragment.setOnTagClickListener((keyword) -> searchWord(keyword));
            showFragment(fragmentTransaction, messageFragment, SearchMessageFragment.class.getSimpleName());
        } else {
            String keyword = searchEdit.getText().toString();
            // Falls back to the hint when nothing is typed. If both are empty, a toast is shown
            // and state is left unchanged; the transaction begun above is never committed.
            if (keyword.length() <= 0 && searchEdit.getHint() != null && searchEdit.getHint().toString().length() > 0) {
                keyword = searchEdit.getHint().toString();
            } else if (!(keyword.length() > 0)) {
                ToastUtils.show("请输入关键字");
                return;
            }
            showingHistory = false;
            resultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag(SearchResultFragment.class.getSimpleName());
            if (resultFragment == null) {
                // The first search passes the keyword through fragment arguments; later searches
                // call search on the existing fragment.
                resultFragment = SearchResultFragment.newInstance(keyword);
            } else {
                resultFragment.search(keyword);
            }
            saveKeyword(keyword);
            showFragment(fragmentTransaction, resultFragment, SearchResultFragment.class.getSimpleName());
        }
    }

    /**
     * A new keyword goes to the front, and an existing keyword not already first is moved to the
     * front. For example, ["b","a"] plus "a" gives ["a","b"], and then "c" gives ["c","a","b"]. No
     * length limit is applied here.
     */
    private void saveKeyword(String keyword) {
        //保存搜索历史
        if (SharedPrefsUtils.getInstance().contains(historyKey)) {
            List<String> history = JSON.parseArray(SharedPrefsUtils.getInstance().getString(historyKey), String.class);
            if (!history.contains(keyword)) {
                history.add(0, keyword);
                SharedPrefsUtils.getInstance().putString(historyKey, JSON.toJSONString(history));
            } else if (history.size() > 1 && !(history.get(0).equals(keyword))) {
                history.remove(keyword);
                history.add(0, keyword);
                SharedPrefsUtils.getInstance().putString(historyKey, JSON.toJSONString(history));
            }
        } else {
            // The first save writes a one-element list.
            SharedPrefsUtils.getInstance().putString(historyKey, JSON.toJSONString(Collections.singletonList(keyword)));
        }

    }

    private void searchWord(String keyword) {
        // setText fires afterTextChanged, but showingHistory is still true at that point, so it is
        // ignored before the search runs.
        searchEdit.setText(keyword);
        switchPage(1);
    }

    /**
     * 显示指定的Fragment
     */
    private void showFragment(FragmentTransaction fragmentTransaction, Fragment f, String tag) {
        // Showing the already-visible fragment does nothing, and the passed transaction is left
        // uncommitted.
        if (currentFragment == f) {
            return;
        }
        // Flushing pending transactions makes isAdded reflect earlier commits, so the fragment is
        // not added twice.
        getSupportFragmentManager().executePendingTransactions();
        if (!f.isAdded()) {
            // 如果此Fragment未被添加，将它添加到Activity中
            if (currentFragment == null) {
                // 第一次添加到Activity中时currentFragment为空，直接添加
                fragmentTransaction.add(R.id.mContent, f, tag).commit();
            } else {
                // 隐藏当前Fragment
                fragmentTransaction.hide(currentFragment).add(R.id.mContent, f, tag).commit();
            }
        } else {
            // An added fragment is only shown, with the previous one hidden, so both keep their
            // state.
            if (currentFragment == null) {
                // 若当前无Fragment正在显示，则直接显示此Fragment
                fragmentTransaction.show(f).commit();
            } else {
                // 隐藏当前Fragment，显示目标Fragment
                fragmentTransaction.hide(currentFragment).show(f).commit();
            }
        }

        // Recorded after the commit so the next call hides this fragment.
        currentFragment = f;
    }
}
