/*
 * Holds the string names of schema field kinds, from Auto through Enum, as interface constants.
 */
package work.nvwa.vine;

public interface SchemaFieldType {

    String AUTO = "Auto";
    String STRING = "String";
    String NUMBER = "Number";
    String BOOLEAN = "Boolean";
    String DATE = "Date";
    String OBJECT = "Object";
    String ARRAY = "Array";
    String ENUM = "Enum";


}
