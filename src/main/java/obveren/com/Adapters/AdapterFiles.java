/*
 * Shows a daily report's files as thumbnails, with images listed first and documents after them. A
 * pdf, doc, docx or mp4 entry gets a type icon; a tap downloads it through an AsyncTask into a
 * folder on external storage and then opens it with an ACTION_VIEW intent. Every other entry is
 * loaded as an image from the report's base URL, and a tap on it does nothing. The context must be
 * a BaseActivity, because the task casts it to show and hide a progress bar.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.DailyReportResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.Utils;

public class AdapterFiles extends RecyclerView.Adapter {

    Context context;
    DailyReportResponse data;
    List<String> list = new ArrayList<>();

    /**
     * Images are appended before documents, so 2 images and 3 documents give 5 rows, with the
     * documents at positions 2 to 4.
     */
    public AdapterFiles(Context context, List<String> images, List<String> documents, DailyReportResponse data) {
        this.context = context;
        this.data = data;

        list.addAll(images);
        list.addAll(documents);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_file, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemHolder) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            final String item = list.get(position);
            final String extension = Utils.getExtension(item).trim();

            // Documents and videos get a type icon, anything else is loaded as an image
            switch (extension) {
                case "pdf":
                case "doc":
                case "mp4":
                case "docx":
                    itemHolder.imgFile.setImageDrawable(ContextCompat.getDrawable(context, Utils.getFileIcon(item)));
                    break;

                default:
                    Utils.picasso(context, data.getBaseUrl() + item, itemHolder.imgFile);
                    break;
            }

            itemHolder.imgFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the four document types react to a tap; for image entries the listener
                    // falls through the switch and does nothing.
                    switch (extension) {
                        case "pdf":
                        case "doc":
                        case "mp4":
                        case "docx":
                            // The first argument is the full URL, and the second is the bare entry
                            // name, which becomes the local file name inside the download folder.
                            new DownloadFile().execute(data.getBaseUrl() + item, item);
                            break;
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgFile)
        ImageView imgFile;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Runs the download off the main thread. A null downloadedFile tells onPostExecute that the
     * name was rejected.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * doInBackground sets this field, and onPostExecute reads it after the background work
         * finishes, on the main thread.
         */
        File downloadedFile;
        File folder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((BaseActivity) context).showProgressbar();

            // Replace the VM policy so a file:// URI can be handed to the viewer
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            if (Build.VERSION.SDK_INT >= 18) {
                builder.detectFileUriExposure();
            }
        }


        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            folder = new File(extStorageDirectory, "ObveRen Documents");
            // The boolean result is ignored; when the folder already exists, mkdir returns false
            // and the steps below run anyway.
            folder.mkdir();
            downloadedFile = new File(folder, fileName);
            // A name that resolves outside the folder, such as "../x.pdf", is rejected before any
            // file is created.
            if (!isInsideFolder(folder, downloadedFile)) {
                downloadedFile = null;
                return null;
            }
            try {
                // A failure here is only logged, because downloadFile below opens its own output
                // stream on the same file.
                downloadedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The download runs synchronously on this background thread, and any exception deletes
            // the file, which onPostExecute then treats as a failure.
            downloadFile(fileUrl, downloadedFile);
            return null;
        }

        private boolean isInsideFolder(File folder, File target) {
            try {
                // The trailing separator stops a sibling such as "ObveRen Documents2" from
                // passing the prefix test.
                String folderPath = folder.getCanonicalPath() + File.separator;
                // For example, a folder of "/sdcard/ObveRen Documents/" and a target of
                // "/sdcard/ObveRen Documents/a.pdf" passes the check.
                return target.getCanonicalPath().startsWith(folderPath);
            } catch (IOException e) {
                // A path that cannot be resolved counts as outside the folder, so the download is
                // skipped.
                return false;
            }
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ((BaseActivity) context).hideProgressBar();

            // A failed download leaves no file, so the existence check decides whether the
            // download succeeded and the viewer opens.
            if (downloadedFile != null && downloadedFile.exists()) {
                Toast.makeText(context, context.getString(R.string.successDownloadDocument), Toast.LENGTH_SHORT).show();
                Uri path = Uri.fromFile(downloadedFile);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // The file's own type, from its extension, picks a viewer for pdf, doc, docx or mp4.
                viewIntent.setDataAndType(path, MimeTypeMap.getSingleton().getMimeTypeFromExtension(Utils.getExtension(downloadedFile.getName())));
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(viewIntent);
            } else {
                // The same toast covers both a rejected name, where the field is null, and a
                // failed download, where no file is left.
                Toast.makeText(context, context.getString(R.string.fileNotExist), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Writes the URL body into the given file. Errors are logged and swallowed, and the file is
     * deleted, so that no partial file is left.
     */
    public static void downloadFile(String fileUrl, File file) {
        try {

            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            int totalSize = urlConnection.getContentLength();
            // The loop copies the stream in chunks of up to 1 MiB and stops when read returns -1
            // at end of stream.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();
            urlConnection.disconnect();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // HttpURLConnection's getInputStream throws FileNotFoundException for a 404 response,
            // so a file missing on the server ends here and no local file is left behind.
            file.delete();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
