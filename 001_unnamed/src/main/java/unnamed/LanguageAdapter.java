/*
 * Shows a list of language names, marks the entry equal to the current language with a visible
 * icon, and stripes rows by position. The adapter copies the list it is given into its own field
 * and reads rows only from that copy. The current name is looked up once at construction, by
 * passing the helper's language value to its language-name collection. Calling loadCurrentLanguage
 * again refreshes the name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

public class LanguageAdapter extends ArrayAdapter {

    private ArrayList languages = new ArrayList();
    private String currentLanguage = "";
    private LayoutInflater inflater = null;
    private Context context;

    public LanguageAdapter(Context context, ArrayList languages)
    {
        super(context, 0, languages);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Rows are read from this copy, so later changes to the caller's list are not shown by
        // getCount or getView.
        this.languages.addAll(languages);
        loadCurrentLanguage();
    }

    @Override
    public Object getItem(int position) {

    return this.getLanguage(position);
    }

    public void loadCurrentLanguage()
    {
        try
        {
            // Any exception leaves currentLanguage at its previous value.
            currentLanguage = (String)SportsApplication.getNotificationHelper().getLanguageNames()
                    .get(SportsApplication.getNotificationHelper().getLanguage());
        }
        catch(Exception e){;}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        // New rows get this holder filled and stored in their tag. Recycled rows replace it with
        // the holder already stored in theirs.
        TitleIconHolder holder = new TitleIconHolder();
        if(convertView == null){
            vi = inflater.inflate(R.layout.language_item, null);
            initViews(vi, holder);
            vi.setTag(holder);
        }else{
            holder = (TitleIconHolder) vi.getTag();
        }

        if(currentLanguage.equals(languages.get(position)))
            holder.icon.setVisibility(View.VISIBLE);
        else
            holder.icon.setVisibility(View.GONE);
                holder.title.setText((String) this.languages.get(position));
        // Even positions use the even colour, so positions 0, 2 and 4 alternate with 1, 3 and 5.
        if (position % 2 == 0)
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.even_item));
        else
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.odd_item));

        return vi;
    }

    private void initViews(View view, TitleIconHolder holder)
    {
        holder.container = (LinearLayout) view.findViewById(R.id.language_layout);
        holder.title = (TextView) view.findViewById(R.id.language_name);
        holder.icon = (ImageView) view.findViewById(R.id.language_selection_image);
    }

    @Override
    public int getCount()
    {
        return this.languages.size();
    }

    /**
     * Returns the name at position from the copied list. getItem delegates here.
     */
    public String getLanguage(int position)
    {
        return (String)this.languages.get(position);
    }
}
