/*
 * Holds fourteen table column captions, each given as a string that may be a JSON object keyed by
 * language code. The constructor keeps every raw string and separately tries to parse each one
 * into its own JSONObject; a failed parse leaves that object null. Each label getter resolves the
 * caption for the app's current language, falling back to "en" and then to the raw string. The
 * getters named with Json return text: some serialize the parsed object, others return the raw
 * string. Ordering compares the raw cards caption.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class Labels implements Comparable {

    /**
     * The raw caption strings are kept beside the parsed objects because they are the last
     * fallback for every label getter and the basis for ordering.
     */
    transient private String penaltiesLabel;
    transient private String goalsLabel;
    transient private String foulsLabel;
    transient private String cardsLabel;
    transient private String minutesLabel;
    transient private String positionLabel;
    transient private String ratingLabel;
    transient private String nameLabel;
    transient private String teamLabel;
    transient private String countLabel;
    transient private String timeLabel;
    transient private String scoreLabel;
    transient private String statusLabel;
    transient private String dateLabel;
    /**
     * Parsed form of each caption; null whenever its string did not parse as a JSON object.
     */
    transient private JSONObject goalsJson;
    transient private JSONObject penaltiesJson;
    transient private JSONObject foulsJson;
    transient private JSONObject cardsJson;
    transient private JSONObject minutesJson;
    transient private JSONObject positionJson;
    transient private JSONObject ratingJson;
    transient private JSONObject nameJson;
    transient private JSONObject teamJson;
    transient private JSONObject countJson;
    transient private JSONObject timeJson;
    transient private JSONObject scoreJson;
    transient private JSONObject statusJson;
    transient private JSONObject dateJson;

    @Override
    public int compareTo(Object another) {
        return compareByCardsLabel((Labels) another);
    }

    /**
     * The parameter order (time, score, count) differs from the field order (count, time, score),
     * so callers must follow the parameter order shown here.
     */
    public Labels(String penaltiesLabel, String goalsLabel, String foulsLabel, String cardsLabel,
                  String minutesLabel, String positionLabel, String ratingLabel, String nameLabel,
                  String teamLabel, String timeLabel, String scoreLabel, String countLabel,
                  String statusLabel, String dateLabel) {
        this.penaltiesLabel = penaltiesLabel;
        this.goalsLabel = goalsLabel;
        this.foulsLabel = foulsLabel;
        this.cardsLabel = cardsLabel;
        this.minutesLabel = minutesLabel;
        this.positionLabel = positionLabel;
        this.ratingLabel = ratingLabel;
        this.nameLabel = nameLabel;
        this.teamLabel = teamLabel;
        this.countLabel = countLabel;
        this.timeLabel = timeLabel;
        this.scoreLabel = scoreLabel;
        this.statusLabel = statusLabel;
        this.dateLabel = dateLabel;

        // Each parse has its own try, so one caption that is not a JSON object cannot stop the
        // others from being parsed.
        try {
            goalsJson = new JSONObject(this.goalsLabel);
        } catch (Exception e) {

        }
        try {
            penaltiesJson = new JSONObject(this.penaltiesLabel);
        } catch (Exception e) {

        }
        try {
            foulsJson = new JSONObject(this.foulsLabel);
        } catch (Exception e) {

        }
        try {
            cardsJson = new JSONObject(this.cardsLabel);
        } catch (Exception e) {

        }
        try {
            minutesJson = new JSONObject(this.minutesLabel);
        } catch (Exception e) {

        }
        try {
            positionJson = new JSONObject(this.positionLabel);
        } catch (Exception e) {

        }
        try {
            ratingJson = new JSONObject(this.ratingLabel);
        } catch (Exception e) {

        }
        try {
            nameJson = new JSONObject(this.nameLabel);
        } catch (Exception e) {

        }

        try {
            teamJson = new JSONObject(this.teamLabel);
        } catch (Exception e) {

        }

        try {
            countJson = new JSONObject(this.countLabel);
        } catch (Exception e) {

        }
        try {
            timeJson = new JSONObject(this.timeLabel);
        } catch (Exception e) {

        }
        try {
            scoreJson = new JSONObject(this.scoreLabel);
        } catch (Exception e) {

        }
        try {
            statusJson = new JSONObject(this.statusLabel);
        } catch (Exception e) {

        }
        try {
            dateJson = new JSONObject(this.dateLabel);
        } catch (Exception e) {

        }
    }

    /**
     * Resolution order is current-language key, then "en", then the raw nameLabel. Any exception
     * at a step, including a null nameJson or a missing key, moves on to the next step. For
     * example, {"en":"Name"} with language "de" yields "Name", and the plain text "Name" yields
     * itself.
     */
    public String getNameLabel() {
        String loc;
        try {
            loc = nameJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = nameJson.getString("en");
            } catch (Exception e1) {
                loc = nameLabel;
            }
        }

        return loc;
    }

    /**
     * Requires nameJson to have parsed; when the caption was not a JSON object this field is null
     * and the call throws NullPointerException.
     */
    public String getNameJson() {
        return nameJson.toString();
    }

    public String getTeamLabel() {
        String loc;
        try {
            loc = teamJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = teamJson.getString("en");
            } catch (Exception e1) {
                loc = teamLabel;
            }
        }

        return loc;
    }

    /**
     * Same precondition as getNameJson: the team caption must have parsed as a JSON object.
     */
    public String getTeamJson() {
        return teamJson.toString();
    }

    /**
     * The count caption is the twelfth constructor argument, after score.
     */
    public String getCountLabel() {
        String loc;
        try {
            loc = countJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = countJson.getString("en");
            } catch (Exception e1) {
                loc = countLabel;
            }
        }

        return loc;
    }

    public String getCountJson() {
        return countJson.toString();
    }

    /**
     * Goals, penalties and fouls expose only this resolved form, with no matching Json getter.
     */
    public String getGoalsLabel() {
        String loc;
        try {
            loc = goalsJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = goalsJson.getString("en");
            } catch (Exception e1) {
                loc = goalsLabel;
            }
        }
        return loc;
    }

    /**
     * Resolved for display only; sorting through compareByCardsLabel uses the raw cards string, so
     * sort order may differ from the displayed text.
     */
    public String getCardsLabel() {
        String loc;
        try {
            loc = cardsJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = cardsJson.getString("en");
            } catch (Exception e1) {
                loc = cardsLabel;
            }
        }
        return loc;
    }

    /**
     * Throws NullPointerException when the cards caption did not parse as a JSON object.
     */
    public String getCardsJson() {
        return cardsJson.toString();
    }

    /**
     * The language code is read from the notification helper on every call, so a change of app
     * language shows up at once without rebuilding Labels.
     */
    public String getMinutesLabel() {
        String loc;
        try {
            loc = minutesJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = minutesJson.getString("en");
            } catch (Exception e1) {
                loc = minutesLabel;
            }
        }
        return loc;
    }

    public String getMinutesJson() {
        return minutesJson.toString();
    }

    public String getPositionLabel() {
        String loc;
        try {
            loc = positionJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = positionJson.getString("en");
            } catch (Exception e1) {
                loc = positionLabel;
            }
        }
        return loc;
    }

    /**
     * Output is compact JSON with no spaces, however the source string was formatted.
     */
    public String getPositionJson() {
        return positionJson.toString();
    }

    public String getRatingLabel() {
        String loc;
        try {
            loc = ratingJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = ratingJson.getString("en");
            } catch (Exception e1) {
                loc = ratingLabel;
            }
        }
        return loc;
    }

    public String getRatingJson() {
        return ratingJson.toString();
    }

    /**
     * Compares the raw cards strings with String.compareTo, so JSON captions are ordered by their
     * text; for example {"de":...} sorts before {"en":...}. A null cardsLabel on either side
     * throws NullPointerException.
     */
    public int compareByCardsLabel(Labels another) {
        return this.cardsLabel.compareTo(another.cardsLabel);
    }

    public String getScoreLabel() {
        String loc;
        try {
            loc = scoreJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = scoreJson.getString("en");
            } catch (Exception e1) {
                loc = scoreLabel;
            }
        }
        return loc;
    }

    /**
     * Needs scoreJson to have parsed; a plain-text score caption makes this throw.
     */
    public String getScoreJson() {
        return scoreJson.toString();
    }

    public String getStatusLabel() {
        String loc;
        try {
            loc = statusJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = statusJson.getString("en");
            } catch (Exception e1) {
                loc = statusLabel;
            }
        }
        return loc;
    }

    /**
     * Returns the raw status string as passed to the constructor; a null statusLabel makes the
     * call throw.
     */
    public String getStatusJson() {
        return statusLabel.toString();
    }

    public String getTimeLabel() {
        String loc;
        try {
            loc = timeJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = timeJson.getString("en");
            } catch (Exception e1) {
                loc = timeLabel;
            }
        }
        return loc;
    }

    /**
     * Like getStatusJson, returns the raw time caption unchanged.
     */
    public String getTimeJson() {
        return timeLabel.toString();
    }

    public String getDateLabel() {
        String loc;
        try {
            loc = dateJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = dateJson.getString("en");
            } catch (Exception e1) {
                loc = dateLabel;
            }
        }
        return loc;
    }

    /**
     * Returns the raw date caption; when it is JSON text, the result is that text exactly as
     * supplied, with its original spacing and key order.
     */
    public String getDateJson() {
        return dateLabel.toString();
    }

    /**
     * Penalties is the first constructor argument; a caption given as plain text such as
     * "Penalties" is returned verbatim.
     */
    public String getPenaltiesLabel() {
        String loc;
        try {
            loc = penaltiesJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = penaltiesJson.getString("en");
            } catch (Exception e1) {
                loc = penaltiesLabel;
            }
        }
        return loc;
    }

    public String getFoulsLabel() {
        String loc;
        try {
            loc = foulsJson.getString(SportsApplication.getNotificationHelper().getLanguage());
        } catch (Exception e) {
            try {
                loc = foulsJson.getString("en");
            } catch (Exception e1) {
                loc = foulsLabel;
            }
        }
        return loc;
    }
}
