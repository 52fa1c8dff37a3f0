/*
 * Nests a day's step summary two levels deep: a status code and message, then a ResultsBean with a
 * last sync date string and a TodayBean holding step count, goal, calories and distance. Reading a
 * count means calling getResults().getToday().getStep_count(), and either intermediate getter
 * returns null if its setter never ran.
 */
package com.obnomex.ssc.Objects.My_Health;

public class StepsToday {


    private int status_code;
    private String message;
    private ResultsBean results;

    public String getMessage() {
        return message;
    }

    public ResultsBean getResults() {
        return results;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    /**
     * Static nested, so it can be created without an enclosing StepsToday instance.
     */
    public static class ResultsBean {
        private String last_sync_date;
        private TodayBean today;

        public String getLast_sync_date() {
            return last_sync_date;
        }

        public TodayBean getToday() {
            return today;
        }

        public void setLast_sync_date(String last_sync_date) {
            this.last_sync_date = last_sync_date;
        }

        public void setToday(TodayBean today) {
            this.today = today;
        }

        public static class TodayBean {
            /**
             * step_count and step_goal default to 0; nothing caps or compares them, so a count
             * above the goal is stored as is.
             */
            private int step_count;
            private int step_goal;
            /**
             * calorie_count is a boxed Double that may be null, while distance_count is a
             * primitive defaulting to 0.0; assigning a null calorie_count to a double variable
             * throws NullPointerException on unboxing.
             */
            private Double calorie_count;
            private double distance_count;

            public Double getCalorie_count() {
                return calorie_count;
            }

            public double getDistance_count() {
                return distance_count;
            }

            public int getStep_count() {
                return step_count;
            }

            public int getStep_goal() {
                return step_goal;
            }

            public void setCalorie_count(Double calorie_count) {
                this.calorie_count = calorie_count;
            }

            public void setDistance_count(double distance_count) {
                this.distance_count = distance_count;
            }

            public void setStep_count(int step_count) {
                this.step_count = step_count;
            }

            public void setStep_goal(int step_goal) {
                this.step_goal = step_goal;
            }
        }
    }



}
