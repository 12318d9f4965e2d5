/*
 * Pairs a name with a list of Country objects and, at construction, copies each country's id into
 * codes in the same order, so index i of codes matches index i of countries.
 */
package unnamed;

import java.util.ArrayList;

public class CountryGroup {

    String name;
    ArrayList countries;
    ArrayList codes = new ArrayList();

    public CountryGroup(String name, ArrayList countries) {
        this.name = name;
        this.countries = countries;
        for (int i = 0; i < this.countries.size(); i++) {
            codes.add(((Country) this.countries.get(i)).getId());
        }
    }

    public String getName() {
        return name;
    }

    public ArrayList getCountries() {
        return countries;
    }

    public ArrayList getCodes() {
        return codes;
    }
}
