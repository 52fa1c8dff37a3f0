/*
 * Carries a step summary for a period: a status code, a message and a ResultsBean holding an
 * AverageBean, a last sync date and a list of ChartBean points. AverageBean keeps step count and
 * goal as ints but distance, calories and period as text. Each ChartBean pairs a String key with
 * an int count and a colour string, and the chart list keeps the order it was given in.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

public class StepsWeek {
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
     * Shares its simple name with StepsToday.ResultsBean but is a different type, so code using
     * both needs qualified names such as StepsWeek.ResultsBean.
     */
    public static class ResultsBean {
        private AverageBean average;
        private String last_sync_date;
        private List<ChartBean> chart;

        public AverageBean getAverage() {
            return average;
        }

        public List<ChartBean> getChart() {
            return chart;
        }

        public String getLast_sync_date() {
            return last_sync_date;
        }

        public void setAverage(AverageBean average) {
            this.average = average;
        }

        public void setChart(List<ChartBean> chart) {
            this.chart = chart;
        }

        public void setLast_sync_date(String last_sync_date) {
            this.last_sync_date = last_sync_date;
        }

        public static class AverageBean {
            /**
             * step_count and step_goal default to 0 when unset.
             */
            private int step_count;
            private String period;
            private int step_goal;
            /**
             * distance_count and calorie_count are Strings here, unlike the numeric fields in
             * StepsToday's TodayBean, so arithmetic needs parsing first, and parsing throws
             * NumberFormatException on non-numeric text.
             */
            private String distance_count;
            private String calorie_count;

            public String getCalorie_count() {
                return calorie_count;
            }

            public String getDistance_count() {
                return distance_count;
            }

            public String getPeriod() {
                return period;
            }

            public int getStep_count() {
                return step_count;
            }

            public int getStep_goal() {
                return step_goal;
            }

            public void setCalorie_count(String calorie_count) {
                this.calorie_count = calorie_count;
            }

            public void setDistance_count(String distance_count) {
                this.distance_count = distance_count;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public void setStep_count(int step_count) {
                this.step_count = step_count;
            }

            public void setStep_goal(int step_goal) {
                this.step_goal = step_goal;
            }
        }

        public static class ChartBean {
            /**
             * count defaults to 0, while key and color stay null until set; nothing checks color's
             * format or that keys are unique across the chart list.
             */
            private int count;
            private String key;
            private String color;

            public String getColor() {
                return color;
            }

            public int getCount() {
                return count;
            }

            public String getKey() {
                return key;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
