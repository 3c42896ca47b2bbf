package obveren.com.director;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import obveren.com.Adapters.DirectorMenuAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Responses.DashboardResponse;

/**
 * The director's dashboard, opened at sign-in with the getdashboard answer: its menu icons in a
 * grid and a settings entry. Each opens DirectorHomeNew at that menu (8: the settings grid) above
 * this screen, so Home and Back there return here.
 */
public class DirectorDashboard extends BaseActivity implements CallBackRefreshAdapter {

    DashboardResponse data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_dashboard);
        data = getIntent().getParcelableExtra(DirectorHomeNew.DASHBOARD_DATA);
        RecyclerView recyclerMenu = findViewById(R.id.recyclerMenu);
        recyclerMenu.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerMenu.setAdapter(new DirectorMenuAdapter(this, data.getData().getMenuIcons(), this, true));
        findViewById(R.id.layoutSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(8);
            }
        });
    }

    /**
     * Opens DirectorHomeNew at the menu position, or at the settings grid for 8.
     */
    @Override
    public void onRefresh(int position) {
        Intent intent = new Intent(this, DirectorHomeNew.class);
        intent.putExtra(DirectorHomeNew.DASHBOARD_DATA, data);
        intent.putExtra(DirectorHomeNew.SELECTED_MENU, position);
        startActivity(intent);
    }
}
