/*
 * Holds the values recorded for one health-check run (whether it ran, when, its type, failure
 * reason and build) plus a list of recent run times. Its getters define the fields of the stored
 * tracking JSON. The -1 and "-" defaults mean a value was not set.
 */
package com.me.dconpremise.standalone.healthChecker.metrack;

import java.util.ArrayList;

public class HealthCheckerMETrackData {
    private boolean isHealthCheckPerformed = false;
    private long lastHCTime = -1;
    private int lastHCType = -1;
    private String lastHCFailureReason = "-";
    private int lastHCPerformedBuild = -1;

    /**
     * The newest time comes first when setLastHCTime runs before any older times are added. The
     * getter returns this same list, not a copy.
     */
    private ArrayList<Long> lastNHCTime = new ArrayList<Long>();

    public HealthCheckerMETrackData() {
    }

    public ArrayList<Long> getLastNHCTime() {
        return lastNHCTime;
    }

    /**
     * Appends to the existing list rather than replacing it.
     */
    public void setLastNHCTime(ArrayList<Long> lastNHCTime) {
        this.lastNHCTime.addAll(lastNHCTime);
    }

    public void addLastNHealthCheckPerformedTime(long healthCheckPerformedTime) {
        this.lastNHCTime.add(healthCheckPerformedTime);
    }

    public boolean isHealthCheckPerformed() {
        return isHealthCheckPerformed;
    }

    public void setHealthCheckPerformed(boolean healthCheckPerformed) {
        isHealthCheckPerformed = healthCheckPerformed;
    }

    public long getLastHCTime() {
        return lastHCTime;
    }

    /**
     * Also appends the time to lastNHCTime, so each call adds one history entry.
     */
    public void setLastHCTime(long lastHCTime) {
        this.lastHCTime = lastHCTime;
        this.lastNHCTime.add(lastHCTime);
    }

    public int getLastHCType() {
        return lastHCType;
    }

    public void setLastHCType(int lastHCType) {
        this.lastHCType = lastHCType;
    }

    public String getLastHCFailureReason() {
        return lastHCFailureReason;
    }

    public void setLastHCFailureReason(String lastHCFailureReason) {
        this.lastHCFailureReason = lastHCFailureReason;
    }

    public long getLastHCPerformedBuild() {
        return lastHCPerformedBuild;
    }

    public void setLastHCPerformedBuild(int lastHCPerformedBuild) {
        this.lastHCPerformedBuild = lastHCPerformedBuild;
    }
}
