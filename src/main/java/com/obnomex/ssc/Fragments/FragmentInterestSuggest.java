package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanInterests;
import com.obnomex.ssc.Objects.BeanSelection;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the sport interests by name; a tap adds the interest to the selection of the screen
 * that opened this one and goes back there.
 */
public class FragmentInterestSuggest extends GenericFragmentSSC {

    private final ArrayList<BeanSelection> mSelection;
    private final List<BeanSelection> all = new ArrayList<>();
    private final List<BeanSelection> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText edtSearch;

    private OnPick onPick;

    /** Takes a picked sport instead of this screen adding it to the selection (for an opener that stays on screen below). */
    public interface OnPick { void picked(BeanSelection interest); }

    public FragmentInterestSuggest(ArrayList<BeanSelection> mSelection) {
        this.mSelection = mSelection;
    }

    public FragmentInterestSuggest setOnPick(OnPick onPick) {
        this.onPick = onPick;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        edtSearch = new EditText(getActivity());
        edtSearch.setHint("Search sport interest");
        root.addView(edtSearch);
        ListView list = new ListView(getActivity());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> pick(shown.get(position)));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        ApiTask task = new GetInterestsAsync();
        task.setUrl(getApi().getInterestList());
        Helper.applyOauthToken(task, this);
        task.execute();
    }

    private void filter(String text) {
        shown.clear();
        adapter.clear();
        for (BeanSelection bs : all) {
            if (HelperUtils.isEmpty(text) || bs.getName().toLowerCase().contains(text.trim().toLowerCase())) {
                shown.add(bs);
                adapter.add(bs.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(BeanSelection interest) {
        boolean already = false;
        for (BeanSelection bs : mSelection) {
            if (bs.getId() == interest.getId()) already = true;
        }
        if (!already && onPick != null) {
            onPick.picked(interest);
        } else if (!already) {
            interest.setSelected(true);
            mSelection.add(interest);
        }
        Helper.hideSoftKeyboard(getActivity());
        home().onBackPressed();
    }

    private class GetInterestsAsync extends ApiTask {
        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            JSONObject jObj = HelperUtils.handleResponse(response, true, getActivity());
            if (jObj == null) return;
            BeanInterests interests = Converter.toBeanInterests(jObj);
            all.clear();
            for (int i = 0; i < interests.getResult().size(); i++) {
                all.add(new BeanSelection(interests.getResult().get(i).getId(), interests.getResult().get(i).getDisplayName()));
            }
            filter(edtSearch.getText().toString());
        }
    }
}
