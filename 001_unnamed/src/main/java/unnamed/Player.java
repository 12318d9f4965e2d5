/*
 * Holds a player's name, nickname, role, nationality, position, club, birth date, height and
 * weight. The nine-argument constructor calls each plain setter in turn. The same class also
 * serves a sponsor entry, exposing nationality as a link, and carries a sponsor image flag that
 * can only be set.
 */
package unnamed;

import java.util.Date;

public class Player {

    private String name;
    private String nickname;
    private String role;
    private String nationality;
    private String position;
    private String club;
    private Date birthDate;
    private int height;
    private int weight;
    private boolean userShouldUpdateSponsorImage;

    /**
     * The parameter named bio is the birth date; height and weight get no range check, so zero or
     * negative values are stored as given.
     */
    public Player(String name, String nickname, String role, String nationality,
                  String position, String club, Date bio, int height, int weight) {

        setName(name);
        setNickname(nickname);
        setRole(role);
        setNationality(nationality);
        setPosition(position);
        setClub(club);
        setBirthDate(bio);
        setHeight(height);
        setWeight(weight);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getClub() {
        return club;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getWeight() {
        return weight;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNickname() {
        return nickname;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getRole() {
        return role;
    }

    public void setBirthDate(Date bio) {
        this.birthDate = bio;
    }

    public String getNationality() {
        return nationality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // As a sponsor, nationality holds the sponsor's click url.
    public String getLink() {
        return nationality;
    }

    public void setUserShouldUpdateSponsorImage(boolean userShouldUpdateSponsorImage) {
        this.userShouldUpdateSponsorImage = userShouldUpdateSponsorImage;
    }

    /**
     * Leaves every field at its Java default: null strings and date, zero height and weight, and
     * false for the sponsor image flag.
     */
    public Player() {

    }
}
