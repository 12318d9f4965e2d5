/*
 * Caches Country records read from a DAO grouped by section, and rebuilds them lazily. setSources
 * writes a new list through the DAO and clears loaded, so the next getCategoryMap reloads.
 * getSourceName looks up a localized name by id and reloads when the lookup fails. categories
 * holds every section except "video" and "news"; newsArticles holds "news" and video holds
 * "video".
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ArticleCache
{
    /**
     * Section name to its list of Country; cleared and refilled on each load.
     */
    private HashMap categories;
    /**
     * Id to Country across every section, including news and video.
     */
    private HashMap articlesById;
    private boolean loaded;
    private ArrayList video;
    private ArrayList newsArticles;

    public ArticleCache()
    {
        categories = new HashMap();
        articlesById = new HashMap();
        video = new ArrayList();
        newsArticles = new ArrayList();
        loaded = false;
    }

    // Stores the articles with the "news" ones first
    public void setSources(ArrayList arraylist)
    {
        ArrayList newsList = new ArrayList();
        ArrayList otherList = new ArrayList();
        // Example: [a(video), b(news), c(other)] is saved as [b, a, c]; order within each group is
        // kept.
        for(Country article : (ArrayList<Country>) arraylist)
        {
            if(article.getShortName().equals("news"))
                newsList.add(article);
            else
                otherList.add(article);
        }
        newsList.addAll(otherList);
        try
        {
            SportsApplication.getConfigManager().getSourceDao().saveCountries(newsList);
        }
        catch(Exception exception)
        {
        }
        SportsApplication.getUrlHelper().reset();
        // Only the flag is cleared; the maps keep their old content until the next load.
        loaded = false;
    }

    public HashMap getCategoryMap()
    {
        if(!loaded)
            loadArticles();
        // Shallow copy: the caller may change the map, but the lists inside are shared with the
        // cache.
        return (HashMap)categories.clone();
    }

    public String getSourceName(String s)
    {
        try
        {
            // An unknown id makes get return null and the call throw, which triggers a reload and
            // a second lookup. An id still absent after the reload yields null.
            s = ((Country)articlesById.get(s)).getLocalizedName();
        }
        catch(Exception exception)
        {
            loadArticles();
            if(articlesById.get(s) == null)
                s = null;
            else
                s = ((Country)articlesById.get(s)).getLocalizedName();
        }
        return s;
    }

    /**
     * On DAO failure the method returns with loaded cleared. articlesById is only added to, so
     * ids from earlier loads stay.
     */
    public void loadArticles()
    {
        categories.clear();
        video.clear();
        newsArticles.clear();
        HashMap sectionMap;
        try{
            sectionMap = SportsApplication.getConfigManager().getSourceDao().getCountriesBySection();
        }catch(Exception exception) {
            loaded = false;
            return;
        }
        // A missing "video" section leaves video as an empty list.
        if(sectionMap != null && !sectionMap.isEmpty()) {
            video = (ArrayList)sectionMap.get("video");
            if(video == null)
                video = new ArrayList();
        }
        Iterator iterator = sectionMap.keySet().iterator();
        // The loop exits only when the keys run out, and that is the only path that sets loaded.
        do {
            if(!iterator.hasNext()) {
                loaded = true;
                return;
            }
            String s = (String)iterator.next();
            ArrayList items = (ArrayList)sectionMap.get(s);
            if(!s.equals("video") && !s.equals("news")) {
                categories.put(s, items);
            } else if(s.equals("news")){
                newsArticles.addAll(items);
            }
            for(int i = 0; i < items.size(); i++) {
                articlesById.put(((Country)items.get(i)).getId(), (Country)items.get(i));
            }

        } while(true);
    }
}
