/*
 * Runs the search screen as a small state machine, swapping three fragments in one container. Mode
 * 0 shows history and hot words, mode 1 shows results, and mode 2 shows autocomplete. Typing sends
 * autocomplete requests whose replies move to mode 2. The search action, a history tag or a
 * suggestion each move to mode 1 and record the keyword at the front of a JSON history list in
 * shared preferences. Fragments are reused by tag and are shown or hidden rather than replaced,
 * with currentFragment tracking the visible one.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.KeyboardUtils;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.util.ToastUtils;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(desc = "搜索页面", path = "/allsearch")
public class SearchActivity extends BaseActivity {
    private AppCompatEditText searchEditText;
    private TextView cancelText;

    /**
     * Holds the current autocomplete request. switchMode(1) clears it, so only replies to a
     * request made after the last search count.
     */
    private ReqGetNewsContentList searchRequest;

    private SearchAutoCompleteFragment autoCompleteFragment;
    private SearchMessageFragment messageFragment;
    private SearchResultFragment resultFragment;
    private Fragment currentFragment;
    /**
     * Shared-preferences key for the history: a JSON array of keywords, newest first.
     */
    private final String HISTORY_KEY = "key_history";

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first call finds mode at -1, so it takes the mode-0 branch and shows the history
        // screen.
        switchMode(0);
    }

    /**
     * The value -1 means no fragment has been shown yet. Otherwise it is 0, 1 or 2 as set by
     * switchMode and showAutoComplete.
     */
    private int mode = -1;
    /**
     * When false, the next onTextChanged is skipped once and the flag is reset to true. The flag
     * is cleared just before a programmatic setText, so that text does not trigger autocomplete.
     */
    private boolean suppressTextChange = true;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_search;
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.mSearchET);
        cancelText = findViewById(R.id.mCancleTV);
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Clearing the box while results or suggestions are shown returns to the history
                // screen.
                if (mode != 0) {
                    if (length == 0) {
                        switchMode(0);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!suppressTextChange) {
                    suppressTextChange = true;
                    return;
                }
                // Any non-empty text sends a request, even whitespace, whose trimmed key is then
                // empty.
                if (searchEditText.getText().toString().length() > 0) {
                    if (searchRequest == null) {
                        searchRequest = new ReqGetNewsContentList();
                    }
                    searchRequest.searchkey = (searchEditText.getText().toString().trim());
                    // The local copy lets the callback check by identity whether its request is
                    // still the current one.
                    ReqGetNewsContentList request = searchRequest;
                    ApiClient.getApiClientInstance(SearchActivity.this)
                            .getNewsAutoComplete(searchRequest,
                                    new SimpleArrayCallBack<GetNewsAutoComplete>(null,
                                            new ProcessArrayCallBack<GetNewsAutoComplete>() {
                                                @Override
                                                public void onProcessResult(ArrayList<GetNewsAutoComplete> data) {
                                                    // A reply switches to mode 2 only while its request is
                                                    // current: a search drops it, so a late one leaves the results.
                                                    if (request == searchRequest) showAutoComplete(searchEditText.getText().toString(), data);
                                                }

                                                @Override
                                                public void onProcessResultBean(BaseArrayResult result) {
                                                    // A failed reply while in mode 2 calls
                                                    // switchMode(2). That takes the search branch, so
                                                    // the current text is searched in full and the
                                                    // screen moves to mode 1.
                                                    if (!result.isSuccessRequest() && mode == 2) {
                                                        switchMode(mode);
                                                    }
                                                }
                                            }));
                }

            }
        });
        cancelText.setOnClickListener(this::onCancelClick);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the IME search action or an Enter key event. Returning false lets default
        // editor handling continue.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || ((event != null) && (event.getKeyCode()) == KeyEvent.KEYCODE_ENTER)) {
            KeyboardUtils.hideSoftInput(v);
            switchMode(1);
        }
        return false;

    }

    private void onCancelClick(View v) {
        // Cancel leaves the screen from mode 0; from any other mode it returns to mode 0.
        if (mode == 0) {
            finish();
        } else {
            switchMode(0);
        }
    }

    /**
     * 显示自动补全
     */
    private void showAutoComplete(String key, ArrayList<GetNewsAutoComplete> data) {
        // The mode is set before the fragment is shown, so a later empty box returns to mode 0.
        mode = 2;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The fragment is reused by tag. The click listener is set on it each time, so a fragment
        // restored with the activity gets it too.
        autoCompleteFragment = (SearchAutoCompleteFragment) fragmentManager.findFragmentByTag(SearchAutoCompleteFragment.class.getSimpleName());

        if (autoCompleteFragment == null) {
            autoCompleteFragment = SearchAutoCompleteFragment.newInstance(key, data);
        } else {
            autoCompleteFragment.updateData(key, data);
        }
        autoCompleteFragment.setOnItemClickListener(this::onAutoCompleteSelected);

        switchFragment(fragmentTransaction, autoCompleteFragment, SearchAutoCompleteFragment.class.getSimpleName());
    }

    private void onAutoCompleteSelected(String key) {
        // The flag is cleared so that setText does not start an autocomplete request before the
        // search runs.
        suppressTextChange = false;
        searchEditText.setText(key);
        switchMode(1);
    }

    private void switchMode(int modeValue) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Any other call takes the search branch, including switchMode(0) while already in mode 0
        // and switchMode(2).
        if (modeValue == 0 && mode != 0) {
            mode = 0;
            messageFragment = (SearchMessageFragment) fragmentManager.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if (messageFragment == null) {
                messageFragment = SearchMessageFragment.newInstance();
            }
            messageFragment.setOnTagClickListener(this::onHistorySelected);
            switchFragment(fragmentTransaction, messageFragment, SearchMessageFragment.class.getSimpleName());
        } else {

            String searchKey = searchEditText.getText().toString();
            // A non-empty hint stands in for an empty box. With hint "x" and typed "y", the search
            // is for "y"; with nothing typed, for "x".
            if (searchKey.length() <= 0 && searchEditText.getHint() != null && searchEditText.getHint().toString().length() > 0) {
                searchKey = searchEditText.getHint().toString();
            } else {
                // When the box is empty and has no hint, the user gets a toast and the mode stays
                // as it was.
                if (searchKey.length() <= 0) {
                    ToastUtils.show("请输入关键字");
                    return;
                }
            }

            mode = 1;
            searchRequest = null;
            resultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag(SearchResultFragment.class.getSimpleName());
            if (resultFragment == null) {
                // A new results fragment takes the key at creation; a reused one is asked to
                // search again.
                resultFragment = SearchResultFragment.newInstance(searchKey);
            } else {
                resultFragment.search(searchKey);
            }
            // If the keyword is new, it goes to the front. If it is already present but not first,
            // it moves to the front. For example, ["a","b"] becomes ["b","a"] after searching "b",
            // and ["c","a","b"] after searching "c". The list is never trimmed here.
            if (SharedPrefsUtils.getInstance().contains(HISTORY_KEY)) {
                List<String> history = com.alibaba.fastjson.JSONArray.parseArray(SharedPrefsUtils.getInstance().getString(HISTORY_KEY), String.class);
                if (!history.contains(searchKey)) {
                    history.add(0, searchKey);
                    SharedPrefsUtils.getInstance().putString(HISTORY_KEY, com.alibaba.fastjson.JSON.toJSONString(history));
                } else {
                    // A one-item list that contains the key already has it first, so nothing is
                    // rewritten.
                    if (history.size() > 1 && !(history.get(0).equals(searchKey))) {
                        history.remove(searchKey);
                        history.add(0, searchKey);
                        SharedPrefsUtils.getInstance().putString(HISTORY_KEY, com.alibaba.fastjson.JSON.toJSONString(history));
                    }
                }
            } else {
                List<String> history = new ArrayList<>();
                history.add(searchKey);
                SharedPrefsUtils.getInstance().putString(HISTORY_KEY, com.alibaba.fastjson.JSON.toJSONString(history));
            }
            switchFragment(fragmentTransaction, resultFragment, SearchResultFragment.class.getSimpleName());

        }
    }

    private void onHistorySelected(String keyword) {
        suppressTextChange = false;
        searchEditText.setText(keyword);
        switchMode(1);
    }

    /**
     * 切换fragment
     */
    private void switchFragment(FragmentTransaction transaction, Fragment newFragment, String tag) {
        // When the target is already visible, nothing is committed and the transaction passed in
        // goes unused.
        if (currentFragment == newFragment) {
            return;
        }
        // Running pending commits first makes isAdded accurate. Otherwise a fragment whose add is
        // still queued could be added a second time.
        getSupportFragmentManager().executePendingTransactions();
        // Fragments are hidden and shown rather than replaced, so each keeps its views and state
        // while off screen.
        if (newFragment.isAdded()) {
            if (currentFragment == null) {
                transaction.show(newFragment).commit();
            } else {
                transaction.hide(currentFragment).show(newFragment).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.add(R.id.mContent, newFragment, tag).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.mContent, newFragment, tag).commit();
            }
        }
        currentFragment = newFragment;
    }

}
