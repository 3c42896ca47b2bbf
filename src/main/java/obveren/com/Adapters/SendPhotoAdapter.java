/*
 * Shows one list of photos drawn from two sources: server image names, loaded by joining baseUrl
 * and the name, and URIs picked on the device. Positions index imageList first, then uriList, so
 * the item count is the sum of both sizes. Tapping a row's cross removes that entry from its list.
 * Removed server names gather in deletedIdList for the caller to read.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

public class SendPhotoAdapter extends RecyclerView.Adapter<SendPhotoAdapter.MyViewHolder> {

    public ArrayList<Uri> uriList = new ArrayList<>();
    public List<String> imageList = new ArrayList<>();
    public List<String> deletedIdList = new ArrayList<>();
    String baseUrl;
    Context context;

    public SendPhotoAdapter(Context context) {

        this.context = context;
    }

    /**
     * Takes the caller's list object itself as uriList and leaves imageList and baseUrl as they
     * were, so any server images still come first.
     */
    public void addImages(ArrayList<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    /**
     * Copies the names into imageList and drops all local URIs; deletedIdList is kept.
     */
    public void addImages(String baseUrl, List<String> imageList) {
        this.baseUrl = baseUrl;
        uriList.clear();
        this.imageList.clear();
        this.imageList.addAll(imageList);
        notifyDataSetChanged();
    }

    /**
     * deletedIdList and baseUrl are left untouched.
     */
    public void clear() {
        uriList.clear();
        imageList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_photo_card, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Server images come first, followed by the locally picked URIs
        if (position < imageList.size())
            Picasso.with(holder.img.getContext()).load(baseUrl + imageList.get(position)).into(holder.img);
        else
            Picasso.with(holder.img.getContext()).load(uriList.get(position - imageList.size())).into(holder.img);

        holder.imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with 2 server images and 3 URIs, position 3 removes uriList[1], and
                // position 1 moves imageList[1] into deletedIdList. notifyDataSetChanged then
                // rebinds every row, so each listener captures its new position.
                if (position < imageList.size()) {
                    deletedIdList.add(imageList.get(position));
                    imageList.remove(position);
                } else
                    uriList.remove(position - (imageList.size()));

                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return uriList.size() + imageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtImgName;
        ImageView img;
        ImageView imgCross;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Fills txtImgName, img and imgCross through
            // SendPhotoAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

}
