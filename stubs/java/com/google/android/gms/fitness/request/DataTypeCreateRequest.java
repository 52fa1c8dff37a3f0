// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Field;

import java.util.ArrayList;
import java.util.List;

public class DataTypeCreateRequest {
    private final String name;
    private final List<Field> fields;

    DataTypeCreateRequest(String name, List<Field> fields) {
        this.name = name;
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    public static class Builder {
        private String name;
        private final List<Field> fields = new ArrayList<>();

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder addField(Field field) {
            fields.add(field);
            return this;
        }

        public Builder addField(String name, int format) {
            return addField(new Field(name, format));
        }

        public DataTypeCreateRequest build() {
            return new DataTypeCreateRequest(name, new ArrayList<>(fields));
        }
    }
}
