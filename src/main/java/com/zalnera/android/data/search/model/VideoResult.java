/*
 * Holds the video part of a search response: a top-level navigation list plus groups of videos,
 * each tagged with a numeric scopeType. Every lookup walks the groups in order and uses the first
 * group whose scopeType matches. Lookups return the stored list or group itself, so callers that
 * add to it change this object. The named getters fix which scope they read, and setScopedVideos
 * replaces the scope-1 group in place.
 */
package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoResult {
    public int showNumber;
    public List<Category2> navigation;
    public List<ScopedVideos> scopedVideos;

    public static VideoResult fromJson(JSONObject jsonObject) {
        VideoResult videoResult = null;
        if (jsonObject != null) {
            videoResult = new VideoResult();
            videoResult.showNumber = jsonObject.optInt("showNumber");
            videoResult.navigation = Category2.parseList(jsonObject.optJSONArray("navigation"));
            videoResult.scopedVideos = ScopedVideos.parseList(jsonObject.optJSONArray("scopedVideosList"));
        }
        return videoResult;
    }

    // Videos of the first scope with the given type whose type is one of the three given types
    private List<SearchVideo> filterVideos(int scopeType, int type1, int type2, int type3) {
        // Only the first group with the scope is examined. A new filtered list is returned when
        // that group has videos, and null when its list is null or no group matches. -1 fills
        // unused type slots, so (7, 3, -1, -1) keeps only type 3 unless a video's type is -1.
        if (scopedVideos != null) {
            for (ScopedVideos scoped : scopedVideos) {
                if (scoped.scopeType == scopeType) {
                    List<SearchVideo> videos = scoped.videos;
                    List<SearchVideo> outVideos = new ArrayList<SearchVideo>();
                    if (videos != null) {
                        for (SearchVideo video : videos) {
                            if (video.type == type1 || video.type == type2 || video.type == type3) {
                                outVideos.add(video);
                            }
                        }
                        return outVideos;
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Returns the stored list, not a copy. A missing group and a group without videos both give
     * null.
     */
    private List<SearchVideo> getVideosByType(int scopeType) {
        if (scopedVideos != null) {
            for (ScopedVideos scoped : scopedVideos) {
                if (scoped.scopeType == scopeType) {
                    return scoped.videos;
                }
            }
        }
        return null;
    }

    private List<Category2> getNavigationByType(int scopeType) {
        if (scopedVideos != null) {
            for (ScopedVideos scoped : scopedVideos) {
                if (scoped.scopeType == scopeType) {
                    return scoped.navigation;
                }
            }
        }
        return null;
    }

    public ScopedVideos findScopedVideos(int scopeType) {
        if (scopedVideos != null) {
            for (ScopedVideos scoped : scopedVideos) {
                if (scoped.scopeType == scopeType) {
                    return scoped;
                }
            }
        }
        return null;
    }

    public List<SearchVideo> getPrimaryVideos() {
        return getVideosByType(2);
    }

    /**
     * Removes the current scope-1 group and appends the new one at the end, so the group order
     * changes. When no scope-1 group exists, remove is given null and removes nothing unless the
     * list holds a null entry. Nothing happens when the argument or the group list is null.
     */
    public void setScopedVideos(ScopedVideos videos) {
        if (videos != null && scopedVideos != null) {
            scopedVideos.remove(findScopedVideos(1));
            scopedVideos.add(videos);
        }
    }

    public List<SearchVideo> getSecondaryVideos() {
        return getVideosByType(3);
    }

    public List<SearchVideo> getLatestVideos() {
        return getVideosByType(0);
    }

    public List<SearchVideo> getSpecialVideos() {
        return filterVideos(7, 1, 2, 3);
    }

    public List<SearchVideo> getFilterVideos() {
        return filterVideos(7, 3, -1, -1);
    }

    public List<SearchVideo> getCoverVideos() {
        return getVideosByType(1);
    }

    public List<Category2> getTopNavigations() {
        return getNavigationByType(0);
    }

    public List<Category2> getSideNavigations() {
        return getNavigationByType(1);
    }
}
