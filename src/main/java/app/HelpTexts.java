/*
 * Holds three fixed English help texts as public static strings: descriptions of the BMI
 * categories, advice on managing weight, and a guide to the app's features. Each text is one long
 * literal joined with +. It starts with " \n \n ", uses " \n " between lines and " \n \n " between
 * paragraphs, and ends with more " \n \n " runs after the last paragraph. The fields are not
 * final, so any code in the program can replace a text at run time; nothing here computes or
 * checks values.
 */
package app;

public final class HelpTexts {

    /**
     * Five headed sections, each made of a heading line, a line giving its BMI range and then a
     * paragraph. The ranges are 18.5 or less for under weight, 18.5 to 24.9 for normal, 25 to 29.9
     * for overweight, 30 to 34.99 for obesity class 1 and 35 to 39.99 for obesity class 2. BMI is
     * weight in kilograms divided by the square of height in metres, so 70 kg at 1.75 m gives 70 /
     * 3.0625, about 22.9, in the normal section. 85 kg at the same height gives about 27.8, inside
     * the overweight section's higher-risk band of 27 to 29.99.
     */
    public static String bmiCategories = " \n \n "
            + "UNDER WEIGHT: \n "
            + "BMI is equal to or less than 18.5 (Under weight) \n "
            + "A lean BMI can indicate that your weight may be too low. You should "
            + "consult your physician to determine if you should gain weight, as low "
            + "body mass can decrease your body's immune system, which could lead "
            + "to illness such as disappearance of periods (women), bone loss, "
            + "malnutrition and other conditions. The lower your BMI the greater "
            + "these risks become. \n \n "
            + "NORMAL WEIGHT: \n "
            + "BMI is between 18.5 and 24.9 (Normal Weight) \n "
            + "People whose BMI is within 18.5 to 24.9 possess the ideal amount of "
            + "body weight, associated with living longest, the lowest "
            + "incidence of serious illness, as well as being perceived as more physically "
            + "attractive people than persons with BMI in higher or lower ranges. \n \n "
            + "OVER WEIGHT: \n "
            + "BMI is between 25 and 29.9 (Overweight) \n "
            + "Persons falling in this BMI range are considered overweight and "
            + "would benefit from finding healthy ways to lower their weight, such "
            + "as diet and exercise. Individuals who fall in this range are "
            + "at increased risk for a variety of illnesses. If your BMI is 27-29.99 "
            + "your risk of health problems becomes higher. In a recent study an increased "
            + "rate of blood pressure, diabetes and heart disease was recorded at 27.3 for women "
            + "and 27.8 for men \n \n "
            + "OBESITY CLASS 1: \n "
            + "BMI is between 30-34.99 (Obese Class 1) \n "
            + "Individuals with a BMI of 30-34.99 are in a physically unhealthy condition, "
            + "which puts them at risk for serious illnesses such as heart disease, diabetes, "
            + "high blood pressure, gall bladder disease, and some cancers. This holds "
            + "especially true if you have a larger than recommended Waist Size. "
            + "These persons would benefit greatly by modifying their lifestyle. "
            + "Ideally, see your doctor and consider reducing your weight by "
            + "5-10 percent. Such a weight reduction will result in "
            + "considerable health improvements. \n \n "
            + "OBESITY CLASS 2: \n "
            + "If you have a BMI of 35-39.99 your risk of weight-related health problems and "
            + "even death, is severe. See your doctor and reduce your weight to a lower BMI. \n \n  \n \n "
            + " \n \n ";

    /**
     * Three sections, under weight, over weight and obesity, each with a blank line after its
     * heading. The figures in the advice include gaining no more than half a pound a week and a
     * one-month goal 4 to 8 pounds below the current weight. They also include 250 calories per 20
     * ounces of cola, one sixth of a 1500-calorie daily budget, and 30 minutes of daily activity
     * that may be split, for example into 10 and 20 minutes. The under-weight section ends with a
     * list of one-line tips, each ending in " \n ".
     */
    public static String weightTips = " \n \n "
            + "UNDER WEIGHT: \n \n "
            + "The best way to add weight is to increase your intake of complex carbohydrates, "
            + "particularly whole grain ones. Foods like whole wheat bread, muffins, pasta, "
            + "crackers, and bagels are good to include. Also, legumes and fruits would be "
            + "wise choices. \n \n "
            + "In order to gain weight, you will have to eat more calories. "
            + "You will need to include regular exercise and strength training into your "
            + "lifestyle in order to prevent gaining too much weight as fat. And, as I mentioned, "
            + "those extra calories should come mainly from additional carbohydrate. \n \n "
            + "To start, set up a realistic goal weight for yourself. You may need to resign "
            + "yourself to a less than (what you may consider) an ideal weight. "
            + "Make good nutrition your priority, and weight gain the second. \n \n "
            + "It is best to gain weight slowly and steadily. This will help to ensure that "
            + "your weight gain is in the form of lean body mass and not excessive fat. Don't "
            + "try to gain more than 1/2 pound a week. \n \n "
            + "Some more tips: \n \n "
            + "Drink 6-8 glasses of distilled water a day. \n "
            + "Eat frequent but small meals. \n "
            + "Eat lots of raw fruits and vegetables (green leafy vegetables are great) \n "
            + "Do not drink coffee, alcohol, soda pop,... \n "
            + "Do not eat processed foods; white sugar, white flower,... \n "
            + "Avoid red meat and animal fats. \n "
            + "Reduce intake of dairy products. \n "
            + "Do not smoke and avoid second hand smoke. \n \n "
            + "OVER WEIGHT: \n \n "
            + "Your body weight is controlled by the number of calories you eat and the number "
            + "of calories you use each day. So, if you consume fewer calories than you burn, "
            + "you will lose weight. You can do this by becoming more physically active or by "
            + "eating less. \n \n "
            + "You didn't put on extra weight overnight so it is "
            + "equally unrealistic to take it off quickly. Record a goal that you can reach in "
            + "one month that is 4 to 8 pounds less than you weight now. Set a goal you know "
            + "you can achieve. \n \n "
            + "Here are some very simple changes that you can start today that will greatly "
            + "improve your chances of weight loss success: \n \n "
            + "Eliminate Red Meat : If foods like burgers are basic to your current diet, cutting "
            + "out red meat can go a long way in helping you make healthier meal choices. "
            + "Build your meals around fish or poultry. \n \n "
            + "Cut out fried foods : Grill, bake, roast, broil or boil your food. This also means "
            + "doing without French Fries and snack foods like Potato Strings, Chips,... \n \n "
            + "Start with a soup or a salad : By starting dinner with a soup or salad, "
            + "you will curb your hunger, which will in turn help you keep portion sizes in check "
            + "and prevent you from overeating. \n \n "
            + "Stop Cola consumption : For every 20 ounces of Coca-Cola you drink, you're consuming "
            + "250 calories. If you're trying to consume around 1500 calories a day in order to "
            + "lose weight, you can blow your entire calorie budget on soda! \n \n "
            + "Drink water : Reach for the goal of eight glasses a day. Even if you don't drink "
            + "eight, you're drinking more than usual. \n \n "
            + "OBESITY: \n \n "
            + "The method of treatment depends on your level of obesity, overall health "
            + "condition, and motivation to lose weight. \n \n "
            + "Treatment includes a combination of diet, exercise, behavior "
            + "modification, and sometimes weight loss drugs. In some cases of severe "
            + "obesity, gastrointestinal surgery may be recommended. \n \n "
            + "If you are overweight, losing as little as 7-10 percent of your body weight "
            + "may improve many of the problems linked to being overweight, such as high "
            + "blood pressure and diabetes. \n \n "
            + "Slow and steady weight loss of no more than 1-2 pounds per week is the "
            + "safest way to lose weight. Too rapid weight loss can cause you to lose "
            + "muscle rather than fat. It also increases your chances of developing other "
            + "problems, such as gallstones and nutrient deficiencies. Making long-term "
            + "changes in your eating and physical activity habits is the only way to lose "
            + "weight and keep it off! \n \n "
            + "Whether you are trying to lose weight or maintain your weight, you must improve "
            + "your eating habits. Eat a variety of foods, especially pasta, rice, wholemeal "
            + "bread, and other whole-grain foods. Reduce your fat-intake. You should also "
            + "eat lots of fruits and vegetables. \n \n "
            + "Making physical activity a part of your daily life is an important way to help "
            + "control your weight. Try to do at least 30 minutes of physical activity a day "
            + "on most days of the week. The activity does not have to be done all at once. "
            + "It can be done in stages: 10 minutes here, 20 minutes there, providing it "
            + "adds up to 30 minutes a day. \n \n  \n \n "
            + " \n \n ";

    /**
     * Short guide to each feature of the app, with a unit note of 1 kg = 2.2 lbs. The stated range
     * follows from that note: 10 kg x 2.2 = 22 lbs and 250 kg x 2.2 = 550 lbs. The About entry has
     * two sub-items, separated by single " \n " breaks.
     */
    public static String appFeatures = " \n \n "
            + "Log Entries: Records your daily weight. \n \n "
            + "  Note : 1kg = 2.2 lbs \n \n "
            + " Your Value should be in between 10kg(22 lbs)to 250 kg(550 lbs). \n \n "
            + "History: Displays your weight log entries . \n \n "
            + "Graph: View the graphical representation of your Weight  \n \n "
            + "Know Your Weight Status: Displays the different ranges of weight ( Under weight, Normal weight, "
            + "Obesity) \n \n "
            + "Suggested Tips: Displays suggested tips to keep you fit.  \n \n "
            + "My Details: Allows you to Edit your personal details. \n \n "
            + "About : \n "
            + "About Product : Allows you to know details of the products. \n "
            + "About Us : Allows you to know details of the company. \n \n  \n \n "
            + " \n \n ";
}
