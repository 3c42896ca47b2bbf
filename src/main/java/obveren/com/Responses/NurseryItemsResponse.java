package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One type serves as the nursery catalogue (the "data" list) and as each item of it, with the
 * options the item offers. The selected items are sent back to the server as JSON of this type.
 */
public class NurseryItemsResponse {

    @Expose
    @SerializedName("data")
    private List<NurseryItemsResponse> nurseryItemsList = new ArrayList<>();

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("iconPath")
    private String iconPath;

    @Expose
    @SerializedName("options")
    public ArrayList<NurseryItemsOptions> options = new ArrayList<>();

    /**
     * Gson uses this constructor, so both lists start empty.
     */
    public NurseryItemsResponse() {
    }

    /**
     * Keeps a copy of each given option, stamped with the time it was given for, so that
     * deselecting the catalogue's options afterwards leaves this entry's selection as it was.
     */
    public NurseryItemsResponse(String id, String name, String content, String icon, String iconPath,
                                List<NurseryItemsOptions> options, String time) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.icon = icon;
        this.iconPath = iconPath;
        for (NurseryItemsOptions option : options) {
            NurseryItemsOptions copy = new NurseryItemsOptions();
            copy.id = option.id;
            copy.name = option.name;
            copy.iconPath = option.iconPath;
            copy.saveId = option.saveId;
            copy.selected = option.selected;
            copy.toremove = option.toremove;
            copy.heure = time;
            this.options.add(copy);
        }
    }

    public List<NurseryItemsResponse> getNurseryItemsList() {
        return nurseryItemsList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public ArrayList<NurseryItemsOptions> getOptions() {
        return options;
    }

    /**
     * Clears the selection of every option of this item.
     */
    public void deselect() {
        for (NurseryItemsOptions option : options) {
            option.selected = false;
        }
    }

    /**
     * One option of an item. saveId is the id of the saved record it was loaded from, "0" when it
     * is not saved yet; heure is the time it is given for; toremove marks a saved option to delete.
     */
    public static class NurseryItemsOptions {

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("iconPath")
        private String iconPath;

        @Expose
        @SerializedName("heure")
        private String heure;

        @Expose
        @SerializedName("saveId")
        private String saveId;

        @Expose
        @SerializedName("selected")
        private boolean selected;

        @Expose
        @SerializedName("toremove")
        private boolean toremove;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getHeure() {
            return heure;
        }

        public void setHeure(String heure) {
            this.heure = heure;
        }

        public String getSaveId() {
            return saveId;
        }

        public void setSaveId(String saveId) {
            this.saveId = saveId;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean getToremove() {
            return toremove;
        }

        public void setToremove(boolean toremove) {
            this.toremove = toremove;
        }
    }
}
