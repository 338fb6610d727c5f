package app.dao;

import java.util.List;

import app.sport.model2.SportLikedActivity;

import ra.e_2;

public interface LikedActivityDao {

    List<SportLikedActivity> getAll();

    /**
     * Result arrives through the continuation: the first matching row, or null when none matches.
     */
    Object findByFacilityAndActivity(long facilityId, long activityId, e_2 continuation);

    void insert(SportLikedActivity activity);

    void delete(SportLikedActivity activity);
}
