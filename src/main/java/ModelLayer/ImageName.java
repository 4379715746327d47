/*
 * Wraps one Name string in a bean; the no-arg constructor leaves it null until setName is called.
 */
package ModelLayer;

public class ImageName {
    String Name;
    
    
    public ImageName()
    {}
    public ImageName(String name) {
        this.Name = name;
    }
    
        public String getName()
    {
        return Name;
    }  
    public void setName(String name)
    {
        this.Name=name;
    }
}
