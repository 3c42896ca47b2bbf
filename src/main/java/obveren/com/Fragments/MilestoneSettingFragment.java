/*
 * Lets the user drill down through milestone settings. The screens go from a grid of standards, to
 * a standard's level-1 milestones, to one level-1's level-2 items, to the subjects under a level-2
 * item. Adapters call back through CallBackMilestone to go one level deeper. Each step sets
 * levelType and the header, then either fetches data or reuses lists already held in fields. The
 * back button reads levelType to rebuild the previous screen from those held lists without a
 * request. Results with request code 27 pass the returned list to the subject adapter.
 */
package obveren.com.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Adapters.MilestoneAdapter;
import obveren.com.Adapters.MilestoneLevel1Adapter;
import obveren.com.Adapters.MilestoneLevel2Adapter;
import obveren.com.Adapters.MilestoneSubjectAdapter;
import obveren.com.CallBackListeners.CallBackMilestone;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.MilestoneSubjectResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MilestoneSettingFragment extends Fragment implements CallBackMilestone {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.layout)
    RelativeLayout layoutHeader;

    @BindView(R.id.imgHeader)
    ImageView imgHeader;

    @BindView(R.id.tvHeader)
    TextView tvHeader;


    /**
     * Standards for the first screen; back reuses this list to rebuild that screen.
     */
    List<SubjectResponse> standardList = new ArrayList<>();
    /**
     * Level-1 milestones of the current standard; back from level-2 items rebuilds the list from
     * here.
     */
    List<MilestoneResponse> level1List = new ArrayList<>();
    /**
     * Level-2 items of the current level-1, taken from the level-1 object itself.
     */
    List<MilestoneResponse> level2List = new ArrayList<>();
    /**
     * Subject levels of the chosen level-2 item, shown on the four-column screen.
     */
    List<MilestoneResponse> level3List = new ArrayList<>();

    public static final String LEVEL_ONE = "level1";
    public static final String LEVEL_TWO = "level2";
    public static final String LEVEL_THREE = "level3";

    /**
     * Names the screen on show: LEVEL_ONE for a standard's level-1 list, LEVEL_TWO for level-2
     * items, LEVEL_THREE for subjects. back steps it down one.
     */
    String levelType;

    /**
     * The standard currently drilled into, used by back to restore its header.
     */
    SubjectResponse standard;
    /**
     * The level-1 milestone currently drilled into, used by back from the subject screen.
     */
    MilestoneResponse level1;

    /**
     * Held so onActivityResult can add returned items to the subject screen.
     */
    MilestoneSubjectAdapter adapterSubject;

    public MilestoneSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_milestone, container, false);

        ButterKnife.bind(this, view);

        // Standards and both level screens use three columns; the subject screen switches to four.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recycler.setLayoutManager(layoutManager);

        // The header stays hidden on the standards screen and is shown once a standard is picked.
        layoutHeader.setVisibility(View.GONE);
        getStandards();

        return view;
    }

    private void getStandards() {
        ((BaseActivity) getActivity()).showProgressbar();

        RestClient.get().getStandards(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    standardList = response.body().getSubjectList();
                    MilestoneAdapter adapter = new MilestoneAdapter(getActivity(), standardList, MilestoneSettingFragment.this);
                    recycler.setAdapter(adapter);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                ((BaseActivity) getActivity()).hideProgressBar();
            }
        });
    }

    /**
     * With milestoneResponse null it shows the full level-1 list. Otherwise it matches the fresh
     * list by level id and goes straight to that milestone's level-2 items. Example: a reload for
     * level id "5" shows the level-2 items of the fetched entry whose id is "5". If nothing
     * matches, the recycler keeps its current adapter.
     */
    private void getLevel(final SubjectResponse standard, final MilestoneResponse milestoneResponse) {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getMilestoneLevel(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), standard.getStandardID(), "")
                .enqueue(new Callback<MilestoneResponse>() {
                    @Override
                    public void onResponse(Call<MilestoneResponse> call, Response<MilestoneResponse> response) {
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            level1List = response.body().getData();

                            if (milestoneResponse != null) {
                                for (int i = 0; i < level1List.size(); i++) {
                                    if (milestoneResponse.getLevelID().equals(level1List.get(i).getLevelID())) {
                                        // Swaps in the freshly fetched object, so back and the
                                        // level-2 adapter see reloaded data.
                                        level1 = level1List.get(i);
                                        level2List = level1List.get(i).getLevel2List();
                                        MilestoneLevel2Adapter adapterLevel2 = new MilestoneLevel2Adapter(getActivity(), level1List.get(i), standard, MilestoneSettingFragment.this);
                                        recycler.setAdapter(adapterLevel2);
                                        break;
                                    }
                                }
                            } else {
                                MilestoneLevel1Adapter adapterLevel1 = new MilestoneLevel1Adapter(getActivity(), level1List, standard, MilestoneSettingFragment.this);
                                recycler.setAdapter(adapterLevel1);
                            }

                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                        }
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<MilestoneResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }
                });
    }

    /**
     * Fetches subject levels for one level-2 item of a standard; level1 and level2 are only passed
     * on to the adapter.
     */
    private void getSubject(final SubjectResponse standard, final MilestoneResponse level1,
                            final MilestoneResponse level2) {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getMilestoneSubject(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), standard.getStandardID(),
                level2.getLevelID()).enqueue(new Callback<MilestoneSubjectResponse>() {
            @Override
            public void onResponse(Call<MilestoneSubjectResponse> call, Response<MilestoneSubjectResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    level3List = response.body().getData().getSubjectLevelList();
                    // Subjects use a four-column grid; back restores three.
                    recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    adapterSubject = new MilestoneSubjectAdapter(getActivity(), level1, level2, level3List, standard,
                            MilestoneSettingFragment.this);
                    recycler.setAdapter(adapterSubject);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<MilestoneSubjectResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                ((BaseActivity) getActivity()).hideProgressBar();
            }
        });
    }

    /**
     * Rebuilds the previous screen from cached lists, with no network request.
     */
    @OnClick(R.id.layoutBack)
    void back() {
        // Every screen back can return to uses three columns, undoing the subject screen's four.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        switch (levelType) {
            case LEVEL_ONE:
                // Goes from the level-1 list back to standards. levelType stays LEVEL_ONE, so
                // another back shows standards again.
                layoutHeader.setVisibility(View.GONE);
                MilestoneAdapter adapter = new MilestoneAdapter(getActivity(), standardList, MilestoneSettingFragment.this);
                recycler.setAdapter(adapter);
                break;

            case LEVEL_TWO:
                levelType = LEVEL_ONE;
                setHeader(View.VISIBLE, standard.getStandardTitle(), standard.getIconPath());
                MilestoneLevel1Adapter adapterLevel1 = new MilestoneLevel1Adapter(getActivity(), level1List, standard, MilestoneSettingFragment.this);
                recycler.setAdapter(adapterLevel1);
                break;

            case LEVEL_THREE:
                levelType = LEVEL_TWO;
                // Uses the level1 stored by onClickAddLevel2 or refreshed by getLevel.
                setHeader(View.VISIBLE, level1.getLevelTitle(), level1.getIconPath());
                MilestoneLevel2Adapter adapterLevel2 = new MilestoneLevel2Adapter(getActivity(), level1, standard, MilestoneSettingFragment.this);
                recycler.setAdapter(adapterLevel2);
                break;
        }
    }

    @Override
    public void onClickAddLevel1(SubjectResponse standard) {
        this.levelType = LEVEL_ONE;
        this.standard = standard;
        setHeader(View.VISIBLE, standard.getStandardTitle(), standard.getIconPath());
        getLevel(standard, null);
    }

    @Override
    public void onClickAddLevel2(SubjectResponse standard, MilestoneResponse level1, boolean reload) {
        this.levelType = LEVEL_TWO;
        this.standard = standard;
        this.level1 = level1;
        setHeader(View.VISIBLE, level1.getLevelTitle(), level1.getIconPath());

        if (reload) {
            getLevel(standard, level1);
        } else {
            level2List = level1.getLevel2List();
            MilestoneLevel2Adapter adapterLevel2 = new MilestoneLevel2Adapter(getActivity(), level1, standard, MilestoneSettingFragment.this);
            recycler.setAdapter(adapterLevel2);
        }
    }

    @Override
    public void onClickAddSubject(SubjectResponse standard, MilestoneResponse level1, MilestoneResponse level2) {
        this.levelType = LEVEL_THREE;
        this.standard = standard;
        setHeader(View.VISIBLE, level2.getLevelTitle(), level2.getIconPath());
        getSubject(standard, level1, level2);
    }

    /**
     * The title is prefixed with the milestoneHeading string and a space. A null or empty url
     * clears the icon; otherwise Picasso loads it asynchronously.
     */
    void setHeader(int visibility, String title, String url) {
        layoutHeader.setVisibility(visibility);
        tvHeader.setText(getResources().getString(R.string.milestoneHeading) + " " + title);

        if (url == null || url.equals("")) {
            imgHeader.setImageDrawable(null);
        } else {
            Picasso.with(getContext()).load(url).into(imgHeader);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 27 with RESULT_OK is handled; the list under "intent_path" is added to
        // the subject adapter.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            ArrayList imagesList = data.getParcelableArrayListExtra("intent_path");
            adapterSubject.addImage(imagesList);
        }
    }
}
