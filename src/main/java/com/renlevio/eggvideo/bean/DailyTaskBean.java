/*
 * Payload for the day's task list. Each task has its reward, its limit, and the count already
 * done. The rows also carry fields the client can change, so one list can show both tasks and
 * their expanded summaries.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class DailyTaskBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        /**
         * This is null when the response has no taskList key.
         */
        private List<TaskListBean> taskList;

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public static class TaskListBean {
            /**
             * Row view type of DailyTaskAdapter: 0 a task, 1 its expanded summary row.
             */
            private int type;
            /**
             * This is the server's task id. It has no setter, so rows built on the client keep id
             * 0.
             */
            private int id;
            private String title;
            /**
             * The gold given for one completion of the task.
             */
            private int gold;
            /**
             * How often the task can be done today, and how often it was done.
             */
            private int times;
            /**
             * Example: times=3 and useTimes=1 means the task can still be done 3 - 1 = 2 more
             * times today.
             */
            private int useTimes;
            private String summary;
            /**
             * The button label comes from the server as text. It has no setter, so a summary row
             * built on the client has a null label.
             */
            private String btnText;
            /**
             * Whether the row is expanded on screen; not part of the server's data.
             */
            private transient boolean expand;

            public int getType() {
                return type;
            }

            /**
             * The setters let the client build rows or change them after parsing, such as a
             * summary row made from a task.
             */
            public void setType(int type) {
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getTimes() {
                return times;
            }

            public void setTimes(int times) {
                this.times = times;
            }

            public int getUseTimes() {
                return useTimes;
            }

            public void setUseTimes(int useTimes) {
                this.useTimes = useTimes;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getBtnText() {
                return btnText;
            }

            public boolean isExpand() {
                return expand;
            }

            /**
             * Because expand is transient, Gson neither reads nor writes it, so each parsed task
             * starts out collapsed.
             */
            public void setExpand(boolean expand) {
                this.expand = expand;
            }
        }
    }
}
